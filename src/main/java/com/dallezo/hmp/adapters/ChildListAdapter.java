/*
 * Lists children as cards, binding registration number, name, mother's name, birth date, photo, a
 * basic-data flag and phone number from each row. The name colour comes from a code in column 7,
 * and the photo comes from a file under AppConstants.photosDirectory, with a placeholder when the
 * name is null, the file is missing or loading throws. Each bind installs two click listeners. The
 * info area opens ChildHealthDataCollection using values read back from the holder's views, and
 * the phone icon opens the dialer for the shown number.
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
import com.dallezo.hmp.activities.ChildHealthDataCollection;
import com.dallezo.hmp.activities.ChildList;
import com.dallezo.hmp.utils.AppConstants;
import com.dallezo.hmp.utils.ProjectUtility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChildListAdapter extends RecyclerView.Adapter<ChildListAdapter.ChildViewHolder> {

    /**
     * Columns: 0 registration number, 1 name, 2 mother's name, 3 birth date in epoch seconds, 4
     * photo file name, 5 basic-filled flag, 6 phone, 7 colour code (checked for null).
     */
    String rows[][];
    public ChildListAdapter(String[][] data){
        rows=data;
        Log.e("ChildListAdapter", "length" + rows.length);
    }
    @Override
    public int getItemCount() {

        return rows.length;
    }

    @Override
    public void onBindViewHolder(final ChildViewHolder childViewHolder, int i) {
        Log.e("ChildListAdapter", "On bind view executed"+i+"#"+rows.length);
            childViewHolder.regNumberView.setText(rows[i][0]);
            childViewHolder.nameView.setText(rows[i][1]);
            // Black is set first so a recycled holder drops the previous row's colour when column
            // 7 is null or not 1, 2 or 3.
            childViewHolder.nameView.setTextColor(Color.BLACK);
        if (rows[i][7]!=null){
            switch (rows[i][7]){

                case "1":
                    childViewHolder.nameView.setTextColor(Color.RED);
                    break;
                case "2":
                    childViewHolder.nameView.setTextColor(Color.YELLOW);
                    break;
                case "3":
                    childViewHolder.nameView.setTextColor(Color.GREEN);
                    break;
            }

        }
            childViewHolder.motherView.setText(rows[i][2]);
            // Column 3 holds seconds, so it is scaled to milliseconds with a long multiply: "1000"
            // becomes 1000000 ms. A non-numeric or null value throws NumberFormatException here,
            // outside the try below.
            Date date = new Date(Long.parseLong(rows[i][3])*1000L);
            // Uses the device's default time zone, so the same seconds value can show a different
            // day in another zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

            String photodate = dateFormat.format(date);
            Log.e("ChildListAdapter", "date---" + photodate);
            childViewHolder.dobView.setText(photodate);
            // A null name, a missing file or any exception each end in the placeholder image, so a
            // recycled holder does not keep another child's photo.
            try {
                if (rows[i][4] != null) {
                    String fileName =  AppConstants.photosDirectory + "/" + rows[i][4] ;
                    File f = new File(fileName);

                    if (f.exists()) {
                        Log.d("ChildListAdapter", "FileName" + fileName);
                        // decodeFile returns null for a file it cannot decode, which leaves the
                        // view empty rather than showing the placeholder.
                        Bitmap myBitmap = BitmapFactory.decodeFile(fileName);
                        childViewHolder.photoView.setImageBitmap(myBitmap);
                    }else{
                        childViewHolder.photoView.setImageResource(R.drawable.image_not_available);
                    }
                } else {
                    childViewHolder.photoView.setImageResource(R.drawable.image_not_available);
                }
            }catch (Exception e){
                childViewHolder.photoView.setImageResource(R.drawable.image_not_available);
            }

            childViewHolder.basicFilledView.setText(rows[i][5]);
            childViewHolder.phoneView.setText(rows[i][6]);



        // Listeners are replaced on every bind. They read the holder's views rather than rows, so
        // the intent carries whichever row the holder shows at click time.
        childViewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("ChildListAdapter", childViewHolder.regNumberView.getText().toString());
                Intent intent = new Intent(view.getContext(), ChildHealthDataCollection.class);
                // getText returns a CharSequence, so the child id and the basic-filled flag go in
                // as CharSequence extras, not String.
                intent.putExtra("com.dallezo.hmp.child_id", childViewHolder.regNumberView.getText());
                // Reads a static field of ChildList, so the value sent is whatever that field
                // holds at click time.
                intent.putExtra("com.dallezo.hmp.ANGANWADI_ID", ChildList.anganwadiCode);
                intent.putExtra("com.dallezo.hmp.SUPERVISOR_ID", ProjectUtility.getUserId(view.getContext()));
                intent.putExtra("com.dallezo.hmp.IS_BASIC_FILLED",childViewHolder.basicFilledView.getText());
                view.getContext().startActivity(intent);
            }
        });

       childViewHolder.phoneIcon.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Log.e("HMP Clicked :",childViewHolder.phoneView.getText().toString());
               String uri = "tel:"+childViewHolder.phoneView.getText();
               // ACTION_DIAL opens the dialer with the number filled in and places no call itself.
               Intent intentCall = new Intent(Intent.ACTION_DIAL);
               intentCall.setData(Uri.parse(uri));
               v.getContext().startActivity(intentCall);
               childViewHolder.getLayoutPosition();

           }
       });
    }



    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.child_list_with_image,viewGroup,false);
       ChildViewHolder childViewHolder=  new ChildViewHolder(itemView);
        return childViewHolder ;
    }


    public static class ChildViewHolder extends RecyclerView.ViewHolder {


        public TextView nameView;
        public TextView motherView;
        public TextView phoneView;
        public TextView regNumberView;

        public ImageView photoView;
        public TextView dobView;
        public TextView basicFilledView;

        public LinearLayout infoLayout;

        public ImageView phoneIcon;

        public ChildViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.txtChildName);
            motherView = (TextView) itemView.findViewById(R.id.txtMotherName);
            phoneView = (TextView) itemView.findViewById(R.id.txtPhoneNumber);
            regNumberView = (TextView) itemView.findViewById(R.id.txtRegNumber);
            photoView=(ImageView)itemView.findViewById(R.id.imgChildPhoto);
            dobView=(TextView)itemView.findViewById(R.id.txtDOB);
            basicFilledView=(TextView)itemView.findViewById(R.id.txtisBasicFilled);
            CardView cardView=(CardView)itemView.findViewById(R.id.card_view);
            infoLayout=(LinearLayout)itemView.findViewById(R.id.layoutChildInfo);
            phoneIcon=(ImageView)itemView.findViewById(R.id.imgViewPhone);


        }

    }
}
