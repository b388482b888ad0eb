/*
 * A screen whose toolbar up arrow closes it, plus one click handler that sends a view intent for a
 * fixed store address.
 */
package draranix.awakenthegiantwithin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The maker's other app, opened on its store page.
 */
public class otherapps extends AppCompatActivity {

    /**
     * Public, void and taking the tapped View, which is the shape a layout onClick handler needs.
     * The tests reach it by tapping the control labelled Book summaries.
     */
    public void btnClickAct0(View xv) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url="https://play.google.com/store/apps/details?id=example.booksummaries";
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the theme before setContentView so that the layout inflates under it.
        Utils.setupActivity(otherapps.this, getApplicationContext());
        setContentView(R.layout.otherapps);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closes the screen on the up arrow but still returns the superclass result.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
