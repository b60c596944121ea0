/*
 * Keeps one shared manager over Firebase Realtime Database and Cloud Storage for player records, a
 * top-100 score ranking and profile image uploads. The player's database key is kept in
 * preferences under id_database and is created on first need by writeNewPlayer or writeNewScore.
 * writeNewScore and uploadImage key their writes by that id. Regular and auto-play results live in
 * separate trees, triviaton and triviatonautoPlay, picked by each method's isRegular flag. Reads
 * and uploads are asynchronous and report back through the nested callback interfaces.
 */
package com.welvano.triviaton.app;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.welvano.triviaton.domain.entity.User;
import com.welvano.triviaton.utils.PreferenceHelper;
import com.welvano.triviaton.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FirebaseDataBaseManager {

    //create firebase object
    private FirebaseDatabase database;

    /**
     * Storage client bound to the bucket named here; storageRef is that bucket's root, and
     * uploadImage writes under its images folder.
     */
    private FirebaseStorage storage = FirebaseStorage.getInstance("gs://YOUR_PROJECT_ID.appspot.com/");
    private StorageReference storageRef = storage.getReference();

    private DatabaseReference myRef;
    private static final String TAG = "FirebaseDataBaseManager";
    private static FirebaseDataBaseManager ourInstance;

    /**
     * Creates the single instance lazily on the first call; every later call returns the same
     * object and its database references.
     */
    public static FirebaseDataBaseManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new FirebaseDataBaseManager();
        }
        return ourInstance;
    }

    /**
     * Private so that callers go through getInstance; myRef is the database root, and the write
     * and delete paths below are built from it.
     */
    private FirebaseDataBaseManager() {
        database = FirebaseDatabase.getInstance();
        myRef = database.getReference();

    }

    /**
     * Creates an id only when none is stored yet; once an id is stored, repeated calls change
     * nothing.
     */
    public void writeNewPlayer() {
        String id = PreferenceHelper.getString("id_database", "");

        if (id.equals("")) {
            // push().getKey() makes a new unique key locally without writing any data; the loop
            // repeats only while the key comes back empty.
            while (id.equals(""))
                id = myRef.child("triviaton").push().getKey();

            PreferenceHelper.putString("id_database", id);
            // The default display name uses the key's first five characters, so a key starting
            // abcde gives the userName "player abcde".
            id = id.substring(0, 5);
            PreferenceHelper.putString("userName", "player " + id);
        }
    }

    /**
     * Saves or overwrites this player's entry with name, country, question count, score and stored
     * photo URL; a null or empty name or a zero score writes nothing.
     */
    public void writeNewScore(String userName, long score, int question, String country, boolean isRegular) {
        if (userName == null || userName.isEmpty() || score == 0)
            return;

        String id = PreferenceHelper.getString("id_database", "");

        // Unlike writeNewPlayer, this branch stores only the id and sets no default userName.
        if (id.equals("")) {
            while (id.equals(""))
                id = myRef.child("triviaton").push().getKey();
            PreferenceHelper.putString("id_database", id);
        } else {
            id = PreferenceHelper.getString("id_database", "");
        }

        // An empty suffix targets triviaton/users; otherwise triviatonautoPlay/users is used.
        String modeSuffix = isRegular ? "" : "autoPlay";

        // Keyed by the player's stored id, so each call replaces the same player's fields instead
        // of adding a new entry.
        DatabaseReference childRef = myRef.child("triviaton" + modeSuffix).child("users").child(id);
        childRef.child("userName").setValue(userName);
        myRef.child("triviaton" + modeSuffix).child("users").child(id).child("country").setValue(Utils.Companion.getUserCountry(App.Companion.getInstance()));
        myRef.child("triviaton" + modeSuffix).child("users").child(id).child("question").setValue(question);
        myRef.child("triviaton" + modeSuffix).child("users").child(id).child("score").setValue(score);
        // The photo comes from the photo preference and is an empty string when none is stored.
        myRef.child("triviaton" + modeSuffix).child("users").child(id).child("photo").setValue(PreferenceHelper.getString("photo", ""));
    }

    /**
     * Writes under a fresh push key on every call, so each call adds a new ranking entry; it
     * neither reads nor stores id_database, and the photo URL comes from the caller.
     */
    public void writeNewScoreTest(String userName, long score, int question, String urlPhoto, boolean isRegular) {
        if (userName == null || userName.isEmpty() || score == 0)
            return;
        String id = myRef.child("triviaton").push().getKey();

        String modeSuffix = isRegular ? "" : "autoPlay";
        myRef.child("triviaton" + modeSuffix).child("users").child(id).child("userName").setValue(userName);
        myRef.child("triviaton" + modeSuffix).child("users").child(id).child("country").setValue(Utils.Companion.getUserCountry(App.Companion.getInstance()));
        myRef.child("triviaton" + modeSuffix).child("users").child(id).child("question").setValue(question);
        myRef.child("triviaton" + modeSuffix).child("users").child(id).child("score").setValue(score);
        myRef.child("triviaton" + modeSuffix).child("users").child(id).child("photo").setValue(urlPhoto);
    }

    /**
     * Reads the whole users tree of the chosen mode once, sorted by score, and hands back at most
     * the 100 highest entries that have a userName.
     */
    public void getListUserRanking(final GetUserInterface getUserInterface, boolean isRegular) {
        String modeSuffix = isRegular ? "" : "autoPlay";
        Query myTopUsersQuery = database.getReference("triviaton" + modeSuffix + "/" + "users/").orderByChild("score");

        myTopUsersQuery.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<User> users = new ArrayList<>();
                // orderByChild makes the children arrive in ascending score order, so the list
                // starts with the lowest score.
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    Log.i(TAG, "---> que tiene : " + child.getValue());

                    // Each child is read as a map; Firebase returns whole numbers as Long, which
                    // is why score and question are cast to Long.
                    Map<String, Object> mapResult = (Map<String, Object>) child.getValue();
                    users.add(new User(child.getKey(),
                            (String) mapResult.get("userName"),
                            (String) mapResult.get("country"),
                            (Long) mapResult.get("score"),
                            (Long) mapResult.get("question"),
                            (String) mapResult.get("photo")
                    ));
                }

                // highest scores first
                Collections.reverse(users);

                // Everything past the first 100 is removed from the database: with 130 users,
                // indexes 100 to 129 are deleted, which is 30 entries. Entries without a userName
                // are skipped here and stay stored.
                for (int i = 100; i < users.size(); i++) {
                    if (users.get(i).getUsername() != null) {
                        deleteChild(users.get(i).getKey(), isRegular);
                    }
                }


                List<User> returnList = new ArrayList<>();
                // Returns indexes 0 to 99, the users that are kept.
                for (int i = 0; i < users.size() && i < 100; i++) {
                    // Entries lacking a userName are left out of the result, so fewer than 100 may
                    // come back even when more exist.
                    if (users.get(i).getUsername() != null) {
                        returnList.add(users.get(i));
                    }
                }
                getUserInterface.onSuccess(returnList);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Called if the read is denied or cancelled; no list is passed.
                getUserInterface.onFailed();
            }
        });
    }

    /**
     * Removes one user entry from the tree that matches the mode; the removal is started but not
     * awaited.
     */
    private void deleteChild(String key, boolean isRegular) {
        String modeSuffix = isRegular ? "" : "autoPlay";
        myRef.child("triviaton" + modeSuffix).child("users").child(key).removeValue();
    }

    /**
     * Uploads the image at file as a JPEG named after the stored player id, then reports its
     * download URL through onComplete; each failure path reports onError.
     */
    public void uploadImage(Uri file, final FireResultListener fireResultListener) {
        // The path images/<id> is fixed for each player, so a new upload replaces the earlier
        // image.
        final StorageReference imageRef = storageRef.child("images/" + PreferenceHelper.getString("id_database", ""));

        Bitmap bmp = null;
        try {
            bmp = MediaStore.Images.Media.getBitmap(App.Companion.getInstance().getContentResolver(), file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A failed read leaves bmp null; the listener gets onError and nothing is uploaded.
        if (bmp == null) {
            fireResultListener.onError();
            return;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 10 on the 0 to 100 JPEG scale gives up image quality for a small upload.
        bmp.compress(Bitmap.CompressFormat.JPEG, 10, stream);

        imageRef.putBytes(stream.toByteArray()).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // Handle unsuccessful uploads
                fireResultListener.onError();
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                // The URL is fetched in a second request after the bytes are stored; a failure
                // there also ends in onError.
                imageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        fireResultListener.onComplete(uri.toString());
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        fireResultListener.onError();
                    }
                });
            }
        });
    }

    public interface ValidUserNameInterface {
        void onSuccess();

        void onFailed();
    }

    public interface GetUserScoreInterface {
        void onSuccess();

        void onFailed();
    }

    public interface GetAdmobCode {
        void onSuccess();

        void onFailed();
    }

    /**
     * Callback for getListUserRanking: onSuccess receives the ranking with the highest score
     * first.
     */
    public interface GetUserInterface {
        void onSuccess(List<User> list);

        void onFailed();
    }

    /**
     * Callback for uploadImage: onComplete receives the download URL as a string.
     */
    public interface FireResultListener {
        void onComplete(String urlResult);

        void onError();
    }
}
