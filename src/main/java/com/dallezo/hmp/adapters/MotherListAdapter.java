/*
 * Lists mothers as cards built from a String[][] of rows. Each card shows registration number,
 * name, weeks computed from a stored EDD timestamp, address, phone, gravida, pregnancy id, a
 * basic-filled marker and an optional photo. Rows flagged in column 9 are drawn in highlight
 * colours. Three click targets start different screens: the photo opens profile editing, the info
 * area opens health data collection, and the phone icon opens the dialer. The first two send the
 * same extras, read from the holder's views at click time plus the static anganwadi code from
 * MotherListClass.
 */
package com.dallezo.hmp.adapters;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallezo.hmp.R;
import com.dallezo.hmp.activities.MotherHealthDataCollection;
import com.dallezo.hmp.activities.MotherListClass;
import com.dallezo.hmp.activities.MotherProfileEdit;
import com.dallezo.hmp.utils.AppConstants;
import com.dallezo.hmp.utils.ProjectUtility;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MotherListAdapter extends RecyclerView.Adapter<MotherListAdapter.MotherListViewHolder> {

    /**
     * The columns are: 0 reg number, 1 mother name, 2 EDD in epoch seconds, 3 address, 4 phone, 5
     * photo file name, 6 gravida, 7 pregnancy id, 8 basic-filled marker, 9 highlight flag. Every
     * row needs at least ten entries.
     */
    String[][] rows;


    public static class MotherListViewHolder extends RecyclerView.ViewHolder {

        public TextView address;
        public TextView motherName;
        public TextView husbandName;
        public TextView phoneNumber;
        public TextView regNumber;
        public ImageView photo;
        public LinearLayout infoLayout;
        public ImageView phoneIcon;
        public TextView gravida;
        public TextView pregnancyId;
        public TextView isBasicFilled;
        public CardView card;

        public MotherListViewHolder(View itemView) {
            super(itemView);
            address = (TextView) itemView.findViewById(R.id.txtAddress);
            motherName = (TextView) itemView.findViewById(R.id.txtMotherName);
            husbandName = (TextView) itemView.findViewById(R.id.txtHusbandName);
            phoneNumber = (TextView) itemView.findViewById(R.id.txtPhoneNumber);
            regNumber = (TextView) itemView.findViewById(R.id.txtRegNumber);
            photo = (ImageView) itemView.findViewById(R.id.imgMotherPhoto);
            gravida = itemView.findViewById(R.id.txtGravida);
            pregnancyId = itemView.findViewById(R.id.txtPregnancyID);
            isBasicFilled = itemView.findViewById(R.id.txtisBasicFilled);
            card = itemView.findViewById(R.id.card_view);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.layoutMotherInfo);
            phoneIcon = (ImageView) itemView.findViewById(R.id.imgViewPhone);
        }
    }

    /**
     * A null dataSet throws NullPointerException here, because the log line reads rows.length.
     */
    public MotherListAdapter(String[][] dataSet) {
        rows = dataSet;
        Log.e("MotherAdapter", "length" + rows.length);
    }

    @Override
    public MotherListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mother_list_with_image, parent, false);
        MotherListViewHolder vh = new MotherListViewHolder(itemView);
        return vh;
    }

    @Override
    public int getItemCount() {
        return rows.length;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final MotherListViewHolder holder, final int position) {

        Log.e("MYAdpater", "On bind view executed" + position + "#" + rows.length);

        holder.regNumber.setText(rows[position][0]);
        holder.phoneNumber.setText(rows[position][4]);
        Date regDate = new Date(Long.parseLong("1492108200") * 1000);
        Date edd = new Date(Long.parseLong("1492108200") * 1000);
        Calendar gCal = new GregorianCalendar();
        gCal.setTime(regDate);
        gCal.get(5);
        long epochTime = regDate.getTime();
        long epochTime2 = edd.getTime();


        // Stays 0 when column 2 is null, equal to "0", or fails to parse, so the card then shows
        // "0 Weeks".
        Long weeks = Long.valueOf(0);
        if (rows[position][2] != null && !rows[position][2].equals("0")) {
            try {
                Log.d("MotherListAdapater", "Date --->" + (Long.parseLong(rows[position][2]) * 1000));
                // Column 2 holds seconds, and Date expects milliseconds. For example, "1500000000"
                // becomes 1500000000000 ms.
                Date dateEdd = new Date(Long.parseLong(rows[position][2]) * 1000);

                Log.d("MotherListAdapater", "Date --->" + dateEdd.toString());
                weeks = ProjectUtility.getWeeksBetween(dateEdd, new Date());
                Log.d("MotherList", "Weeks" + weeks);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Long longV = new Long(weeks);
        // The husbandName view displays the week count, for example "12 Weeks".
        holder.husbandName.setText(longV.toString() + " " + "Weeks");
        holder.motherName.setText(rows[position][1]);

        // Rows flagged with "1" in column 9 are highlighted


        Log.d("", "" + rows[position][9]);
        // Only the exact string "1" counts as flagged. Null, "0" or any other value goes to the
        // black-text branch.
        if (rows[position][9] != null && rows[position][9].equals("1")) {
            Log.d("MotherList", "entered in if");
            holder.motherName.setTextColor(Color.parseColor("#fafafa"));
            holder.gravida.setTextColor(Color.parseColor("#178CCA"));
            holder.pregnancyId.setTextColor(Color.parseColor("#178CCA"));
            holder.isBasicFilled.setTextColor(Color.parseColor("#178CCA"));
            holder.card.setCardBackgroundColor(Color.parseColor("#ff5252"));


        } else {
            holder.motherName.setTextColor(Color.BLACK);
            holder.gravida.setTextColor(Color.BLACK);
            holder.pregnancyId.setTextColor(Color.BLACK);
            holder.isBasicFilled.setTextColor(Color.BLACK);
        }
        Log.d("MotherListAdapter", "" + rows[position][9]);


        holder.address.setText(rows[position][3]);
        holder.gravida.setText(rows[position][6]);
        holder.pregnancyId.setText(rows[position][7]);
        holder.isBasicFilled.setText(rows[position][8]);

        // A missing column value, a file that does not exist, and any exception while decoding all
        // fall back to the image_not_available drawable.
        if (rows[position][5] != null) {
            try {
                // The photo is looked up by file name inside AppConstants.photosDirectory. For
                // example, "m1.jpg" resolves to that directory plus "/m1.jpg".
                String fileName = AppConstants.photosDirectory + "/" + rows[position][5];
                File file = new File(fileName);
                if (file.exists()) {
                    Log.d("MotherList", "FileName" + fileName);
                    Bitmap bitmap = BitmapFactory.decodeFile(fileName);
                    holder.photo.setImageBitmap(bitmap);
                } else {
                    holder.photo.setImageResource(R.drawable.image_not_available);
                }
            } catch (Exception e) {
                holder.photo.setImageResource(R.drawable.image_not_available);
            }
        } else {
            holder.photo.setImageResource(R.drawable.image_not_available);
        }

        // Opens MotherProfileEdit. The extras are CharSequence values taken from the holder's text
        // views, plus the supervisor id taken from ProjectUtility for the clicking view's context.
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MotherProfileEdit.class);
                intent.putExtra("com.dallezo.hmp.mother_id", holder.regNumber.getText());
                intent.putExtra("com.dallezo.hmp.gravida", holder.gravida.getText());
                // Reads a static field shared across the app, so every card sends whichever
                // anganwadi code MotherListClass holds at click time.
                intent.putExtra("com.dallezo.hmp.ANGANWADI_ID", MotherListClass.anganwadiCode);
                intent.putExtra("com.dallezo.hmp.SUPERVISOR_ID", ProjectUtility.getSupervisorId(v.getContext()));
                intent.putExtra("com.dallezo.hmp.PREGNANCY_ID", holder.pregnancyId.getText());
                intent.putExtra("com.dallezo.hmp.IS_BASIC_FILLED", holder.isBasicFilled.getText());

                Log.d("MOTHERLIST", "SENDING INTENT ----->" + holder.pregnancyId.getText() + "#" + holder.isBasicFilled.getText().toString());
                v.getContext().startActivity(intent);
            }
        });


        // Sends the same extras as the photo listener, but starts MotherHealthDataCollection
        // instead.
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Clicked :" + holder.regNumber.getText());
                Intent intent = new Intent(v.getContext(), MotherHealthDataCollection.class);
                intent.putExtra("com.dallezo.hmp.mother_id", holder.regNumber.getText());
                intent.putExtra("com.dallezo.hmp.gravida", holder.gravida.getText());
                intent.putExtra("com.dallezo.hmp.ANGANWADI_ID", MotherListClass.anganwadiCode);
                intent.putExtra("com.dallezo.hmp.SUPERVISOR_ID", ProjectUtility.getSupervisorId(v.getContext()));
                intent.putExtra("com.dallezo.hmp.PREGNANCY_ID", holder.pregnancyId.getText());
                intent.putExtra("com.dallezo.hmp.IS_BASIC_FILLED", holder.isBasicFilled.getText());

                Log.d("MOTHERLIST", "SENDING INTENT ----->" + holder.pregnancyId.getText() + "#" + holder.isBasicFilled.getText().toString());
                v.getContext().startActivity(intent);
            }
        });


        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in. It does not
        // place the call.
        holder.phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.util.Log.e("HMP Clicked :", holder.phoneNumber.getText().toString());
                String uri = "tel:" + holder.phoneNumber.getText();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(uri));
                v.getContext().startActivity(intent);
                holder.getLayoutPosition();
            }
        });
    }




}
