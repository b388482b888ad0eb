/*
 * Lists saved bookmarks in a RecyclerView, showing each item's name in a row inflated from
 * bookmark_row. A tap on a row's title records that row's adapter position. It then starts
 * digital_1 with the code "400" and that position, and the reader turns the position into a
 * one-based bookmark index.
 */
package draranix.awakenthegiantwithin;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {

    /**
     * Zero-based adapter position of the last tapped row; digital_1 adds one to it, so tapping row
     * 0 opens the bookmark stored under index 1.
     */
    private int selectedPosition = 0;

    public class BookmarkViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public BookmarkViewHolder(View view) {

            super(view);
            title = view.findViewById(R.id.name1);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open the reader at the clicked bookmark
                    selectedPosition = getAdapterPosition();
                    Intent intent = new Intent(context, digital_1.class);
                    intent.putExtra("creatorName1", "400");
                    intent.putExtra("bookmarknumber", selectedPosition);
                    context.startActivity(intent);
                }
            });

        }
    }

    Context context;
    List<BookmarkItem> items;

    public BookmarkAdapter(Context context, List<BookmarkItem> items) {
        this.context = context;
        this.items = items;
    }

    public BookmarkItem getItem(int position) {
        return items.get(position);
    }

    public void setListener(BookmarkListener nav) {
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder holder, int position) {
        // The position comes straight from the RecyclerView and indexes the list directly, so the
        // list must not change size without the adapter being notified.
        BookmarkItem item = getItem(position);
        holder.title.setText(item.getName());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_row, parent, false);
        return new BookmarkViewHolder(view);
    }

    public interface BookmarkListener
    {}
}
