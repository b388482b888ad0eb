// The reader's colour buttons click these elements through javascript: URLs.
['black', 'gray', 'white'].forEach(function (colour) {
    document.getElementById(colour + 'id').onclick = function () {
        document.body.style.color = colour;
    };
});
