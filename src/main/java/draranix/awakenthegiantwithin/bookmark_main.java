/*
 * Lists the saved bookmarks as numbered labels. The bookmark count is read from shared
 * preferences, and one BookmarkItem is built for each number before the list goes to the adapter.
 * The count is the only value this screen reads; where a bookmark leads is left to BookmarkAdapter
 * and the screen it opens. The toolbar's up arrow closes the screen.
 */
package draranix.awakenthegiantwithin;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved bookmarks 1 to "bookmark_number", in that order, so that BookmarkAdapter's list position
 * plus 1 is the bookmark's number.
 */
public class bookmark_main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so that the theme applies to the inflated layout.
        Utils.setupActivity(bookmark_main.this, getApplicationContext());
        setContentView(R.layout.bookmark_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        SharedPreferences prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        // The count is stored as a string. A missing key gives "0" and an empty list, while a
        // non-numeric value makes parseInt throw. With "2" the rows are Book Mark: 1 and Book
        // Mark: 2.
        int bookmarkCount = Integer.parseInt(prefs.getString("bookmark_number", "0"));
        List<BookmarkItem> items = new ArrayList<>();
        for (int n = 1; n <= bookmarkCount; n++) {
            items.add(new BookmarkItem("Book Mark: " + n));
        }
        RecyclerView list = findViewById(R.id.bookmark_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BookmarkAdapter(this, items));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
