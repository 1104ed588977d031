/*
 * Binds a list of uploaded image entries to RecyclerView rows, each showing a name and a picture
 * that Glide loads from the entry's image URL. Tapping the picture opens the entry's app URL with
 * an ACTION_VIEW intent. The list is read directly on each bind and count, so the caller must
 * notify the adapter after changing it.
 */
package com.telrivia.borderlight.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrivia.borderlight.R;
import com.telrivia.borderlight.Utility.ImageUploadInfo;
import com.google.firebase.storage.FirebaseStorage;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
 Context context;
 List<ImageUploadInfo> MainImageUploadInfoList;
    /**
     * Static, so every instance shares it; it holds the position bound most recently, and
     * RecyclerView may bind rows ahead of what is on screen.
     */
    public static int imgPosition;
    private final FirebaseStorage firebaseStorage;
    AppCompatActivity activity;

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView imageNameTextView;
        public ImageView imageView;
        public ImageView imgDelete;

        public ViewHolder(View view) {
            super(view);
            imgDelete= view.findViewById(R.id.imgDelete);
            imageView = view.findViewById(R.id.imageView);
            imageNameTextView = view.findViewById(R.id.ImageNameTextView);
        }


    }

    public RecyclerViewAdapter(Context context, List<ImageUploadInfo> TempList, AppCompatActivity activity) {

        MainImageUploadInfoList = TempList;

        this.context = context;
        this.activity = activity;
        firebaseStorage = FirebaseStorage.getInstance().getReference().getStorage();


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_items, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        imgPosition = position;

        final ImageUploadInfo UploadInfo = MainImageUploadInfoList.get(position);
        holder.imageNameTextView.setText(UploadInfo.getImageName());
        // Selected state is what lets a TextView with marquee ellipsizing scroll a long name.
        holder.imageNameTextView.setSelected(true);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String appURL = UploadInfo.getAppURL();

                try {
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(appURL));

                    // NEW_TASK is needed because context may not be an Activity, and starting an
                    // activity from a non-Activity context without this flag throws.
                    viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(viewIntent);
                }catch (ActivityNotFoundException e){
                    // The fallback builds the same intent and shows it through a chooser, and the
                    // chooser intent carries its own NEW_TASK flag for the same reason.
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(appURL));

                    viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // No app opens the link: the system chooser always resolves and says so.
                    context.startActivity(Intent.createChooser(viewIntent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }


            }
        });

        // Glide loads the image asynchronously into the reused holder, replacing any image left
        // over from an earlier row.
        Glide.with(context).load(UploadInfo.getImageURL()).into(holder.imageView);



    }

    @Override
    public int getItemCount() {

        return MainImageUploadInfoList.size();
    }


}
