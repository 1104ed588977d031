/*
 * Shows a fullscreen exit screen that loads image records from the Firebase Realtime Database path
 * in Database_Path into a three-column grid while a progress dialog is up, then lets the user
 * confirm or cancel leaving. onCreate wires the two buttons and checks connectivity with isOnline.
 * Online, it attaches a value listener; offline, it reveals exitlay directly. onDestroy detaches
 * that listener. The list field is shared between the listener and each RecyclerViewAdapter built
 * from it, and exitlay is the prompt that back press, an offline start and a cancelled query all
 * make visible.
 */
package com.telrivia.borderlight.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivia.borderlight.R;
import com.telrivia.borderlight.Utility.ImageUploadInfo;
import com.telrivia.borderlight.adapter.RecyclerViewAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.List;

public class Border_ExitActivity extends AppCompatActivity {

	FirebaseStorage firebaseStorage ;
	DatabaseReference databaseReference ;
	ValueEventListener valueEventListener ;

	RecyclerView.Adapter adapter ;

	ProgressDialog progressDialog ;

	/**
	 * Filled only by onDataChange and cleared at the start of each run, so a later snapshot
	 * replaces the shown items instead of appending to them.
	 */
	List<ImageUploadInfo> list = new ArrayList<>();

	RecyclerView recyclerView ;
	RelativeLayout exitlay;
	String Database_Path =  "DB_Uploaded_Images" ;
	boolean back=true ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		exitlay=findViewById(R.id.exitlay);
		ImageView exityesimg = findViewById(R.id.exityes);
		ImageView exitnoimg = findViewById(R.id.exitno);

		exityesimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming opens Border_ThankyouActivity and finishes this screen, so back does
				// not return to the prompt.
				Intent mainIntent = new Intent(Border_ExitActivity.this,Border_ThankyouActivity.class);
					Border_ExitActivity.this.startActivity(mainIntent);
					Border_ExitActivity.this.finish();

			}
		});
		exitnoimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining goes to Border_Start with the extra "flag" set to the String "false",
				// not a boolean, then finishes this screen.
				Intent mainIntent = new Intent(Border_ExitActivity.this,Border_Start.class);
				mainIntent.putExtra("flag","false");
					Border_ExitActivity.this.startActivity(mainIntent);
					Border_ExitActivity.this.finish();

			}
		});

		recyclerView.setHasFixedSize(true);

		firebaseStorage = FirebaseStorage.getInstance().getReference().getStorage() ;

		recyclerView.setLayoutManager(new GridLayoutManager(Border_ExitActivity.this, 3));

		progressDialog = new ProgressDialog(Border_ExitActivity.this);

		progressDialog.setMessage("Loading Please Wait...");
		// The dialog is shown before the connectivity check, so each branch below must dismiss it:
		// onDataChange, onCancelled or the offline else.
		progressDialog.show();
		if (isOnline()){
			databaseReference = FirebaseDatabase.getInstance().getReference(Database_Path);


			// addValueEventListener keeps listening until onDestroy, so onDataChange runs on the
			// first load and again on every later change under Database_Path. Each run refills the
			// list and builds a new adapter.
			valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
				@Override
				public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

					list.clear();

					for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {

						// Children are added in the order the snapshot yields them, so the grid
						// order follows the order of the database keys under Database_Path.
						ImageUploadInfo imageUploadInfo = dataSnapshot1.getValue(ImageUploadInfo.class);

						list.add(imageUploadInfo);
					}

					adapter = new RecyclerViewAdapter(getApplicationContext(), list,Border_ExitActivity.this);

					recyclerView.setAdapter(adapter);

					progressDialog.dismiss();
				}

				@Override
				public void onCancelled(@NonNull DatabaseError databaseError) {

					// As offline: nothing to list, so the exit prompt shows at once.
					exitlay.setVisibility(View.VISIBLE);
					progressDialog.dismiss();

				}
			});
		}
		else {
			exitlay.setVisibility(View.VISIBLE);
			progressDialog.dismiss();
		}
	}

	private boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// No active network and a network that is present but not connected both count as offline.
		return netInfo != null && netInfo.isConnected();
	}
	@Override
	protected void onDestroy() {
		// databaseReference stays null when the screen opened offline.
		if (databaseReference != null) {
			databaseReference.removeEventListener(valueEventListener);
		}
		progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back does not leave this screen; it only reveals the exit prompt, so leaving needs one
		// of its two buttons.
		exitlay.setVisibility(View.VISIBLE);
	}
}
