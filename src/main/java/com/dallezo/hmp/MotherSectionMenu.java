package com.dallezo.hmp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallezo.hmp.activities.MotherProfileEnty;

/**
 * Five-cell grid menu; a tapped cell's position picks the screen in onItemClick.
 */
public class MotherSectionMenu extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Data object for menus
     */
    static class MenuItem2 {
        final int iconResId;
        final String title;

        public MenuItem2(final int iconResId, final String title, final String intentExtra) {
            this.iconResId = iconResId;
            this.title = title;
        }
    }

    /**
     * Simple menu data
     */
    final static MenuItem2[] menuItems = new MenuItem2[] {
            new MenuItem2(R.drawable.mother_profile_edit, "Update Profile", "metro.png"),
            new MenuItem2(R.drawable.check_list, "First ANC", "rer.png"),
            new MenuItem2(R.drawable.check_list, "Second ANC", "bus.png"),
            new MenuItem2(R.drawable.check_list, "Third ANC", "noctilien.png"),
            new MenuItem2(R.drawable.check_list, "Fourth ANC", "noctilien.png")
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mother_section_menu);

        // Initialize GridView
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        // MenuAdapter reads the static menuItems directly, so the grid shows exactly those entries
        // in array order.
        gridView.setAdapter(new MenuAdapter(this));
        gridView.setOnItemClickListener(this);

    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is the index into menuItems: 0 is Update Profile, 1 to 4 are First to Fourth
        // ANC. Reordering menuItems needs this switch changed to match; other positions do
        // nothing.
        switch (position) {
            case 0:
                openProfile(view);
                break;
            case 1:
                openQuestions(view);
                break;
            case 2:
                openSecondAnc(view);
                break;
            case 3:
                openThirdAnc(view);
                break;
            case 4:
                openFourthAnc(view);
                break;
        }

    }
    /**
     * Passes "update" under the com.dallezo.hmp.action extra; a reader of that extra has to use
     * the same key string.
     */
    public void openProfile(View view) {
        Intent intent = new Intent(this, MotherProfileEnty.class);
        String message = "update";
        intent.putExtra("com.dallezo.hmp.action", message);
        startActivity(intent);
    }

    public void openQuestions(View view) {
        Intent intent = new Intent(this, FirstCheckupQuestions.class);
        startActivity(intent);
    }

    public void openSecondAnc(View view) {
        Intent intent = new Intent(this, SecondCheckupQuestions.class);
        startActivity(intent);
    }

    public void openThirdAnc(View view) {
        Intent intent = new Intent(this, ThirdCheckupQuestions.class);
        startActivity(intent);
    }

    public void openFourthAnc(View view) {
        Intent intent = new Intent(this, FourthCheckupQuestions.class);
        startActivity(intent);
    }

    /**
     * Simple menu adapter for our menu icon data
     */
    static class MenuAdapter extends BaseAdapter {

        /**
         * Used only to get the layout inflater in getView.
         */
        private Context context;

        public MenuAdapter(Context context) {
            this.context = context;
        }

        /**
         * How many items are in the data set represented by this Adapter.
         *
         * @return Count of items.
         */
        @Override
        public int getCount() {
            // Count comes from menuItems, so positions passed to getView stay within its bounds.
            return menuItems.length;
        }

        /**
         * Get the data item associated with the specified position in the data set.
         *
         * @param position Position of the item whose data we want within the adapter's
         *                 data set.
         * @return Always null.
         */
        @Override
        public MenuItem2 getItem(int position) {
            return null;
        }

        /**
         * Get the row id associated with the specified position in the list.
         *
         * @param position The position of the item within the adapter's data set whose row id we want.
         * @return Always 0.
         */
        @Override
        public long getItemId(int position) {
            // All cells share id 0, so ids cannot tell cells apart; onItemClick uses position
            // instead.
            return 0;
        }

        /**
         * Get a View that displays the data at the specified position in the data set. The view is
         * inflated from an XML layout file.
         *
         * @param position    The position of the item within the adapter's data set of the item whose view
         *                    we want.
         * @param convertView The old view to reuse, if possible.
         * @param parent      The parent that this view will eventually be attached to
         * @return A View corresponding to the data at the specified position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItemViewHolder holder;
            View view = convertView;
            if (convertView == null) {
                // Inflate a new view
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // With a null parent, layout_ attributes on the item layout's root are not
                // applied.
                view = layoutInflater.inflate(R.layout.grid_menu_icon, null);

                // Setup view holder pattern
                holder = new MenuItemViewHolder();
                holder.text = (TextView) view.findViewById(R.id.menu_icon_text);
                holder.icon = (ImageView) view.findViewById(R.id.menu_icon);

                // The else branch reads this tag back, so every inflated cell must set it here.
                view.setTag(holder);
            } else {
                // View holder pattern, prevent multiple findViewById() calls
                holder = (MenuItemViewHolder) convertView.getTag();
            }

            // Set the menu icon and text
            holder.icon.setImageResource(menuItems[position].iconResId);
            // Icon and title are written on every call, new or reused, so a recycled cell never
            // keeps another position's entry.
            holder.text.setText(menuItems[position].title);

            return view;
        }

        /**
         * Child views of one cell, looked up once and kept in the cell's tag.
         */
        static class MenuItemViewHolder {
            public ImageView icon;
            public TextView text;
        }
    }
}
