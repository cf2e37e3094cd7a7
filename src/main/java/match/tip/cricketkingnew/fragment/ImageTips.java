/*
 * Shows a vertical list of tips fetched from a fixed URL with Volley. onCreate prepares the
 * RecyclerView and an empty list, then calls getImageTips, which creates the request queue and
 * queues a GET. The response callback turns each entry of the JSON "data" array into an Upload and
 * hands the whole list to a TipsImageAdapter. Parse errors and request errors both end in the same
 * toast with nothing listed. onDestroy stops the queue that getImageTips stored in the field.
 */
package match.tip.cricketkingnew.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import match.tip.cricketkingnew.MainActivity;
import match.tip.cricketkingnew.R;
import match.tip.cricketkingnew.adapters.TipsImageAdapter;
import match.tip.cricketkingnew.models.Upload;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageTips   extends AppCompatActivity {
    private ProgressDialog progressDialog;

    View rootview;
    /**
     * Filled only by the response callback, in the order the server sends, and then passed to the
     * adapter.
     */
    private List<match.tip.cricketkingnew.models.Upload> uploads;
    private TipsImageAdapter adapter;
    private RecyclerView recyclerView;
    private RequestQueue queue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagetips_fragment);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        uploads = new ArrayList<>();
        // Clears MainActivity's static ishome flag each time this screen is created.
        MainActivity.ishome=false;
        // Catches only what is thrown while building and queuing the request; the response and
        // request errors arrive later in the callbacks.
        try {
            getImageTips("https://api-host.example/appadmin3/api/prediction1.php");
        }catch (Exception e){Toast.makeText(this,"Unable to get data plesae try again later",Toast.LENGTH_SHORT).show();
            e.printStackTrace();}

    }

    @Override
    protected void onDestroy() {
        queue.stop();
        super.onDestroy();
    }

    // load the image tips list from the server; the queue is stopped when the screen is destroyed
    void getImageTips(String url) {
        // A new queue is created on each call and kept in the field so onDestroy can stop it.
        queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("inbox msg url: response=" + response);
                try {

                    // Expects a top-level object whose "data" key holds an array; any other shape
                    // throws and only the error message is shown.
                    JSONArray dataArray = (JSONArray) new JSONObject(response).get("data");

                    // For example, a "data" array of two objects yields two Upload entries in the
                    // same order.
                    for (int i =0; i<dataArray.length(); i++){
                        JSONObject jobj = (JSONObject)dataArray.get(i);
                        String textContent = jobj.getString("content");
                        String imgUrl = jobj.getString("url");
                        // The "content" text becomes the Upload name, and datetime gets an empty
                        // string.
                        Upload upl = new Upload(textContent,imgUrl,"");
                        // Entries are appended, so a second successful response would add to the
                        // earlier ones instead of replacing them.
                        uploads.add(upl);
                    }

                    // Reached only if every entry had both "content" and "url"; one bad entry
                    // skips this and no list appears, only the error message.
                    adapter = new TipsImageAdapter(getApplicationContext(),uploads);
                    recyclerView.setAdapter(adapter);





                } catch (Exception e) {
                    Toast.makeText(ImageTips.this,"Unable to get data plesae try again later",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();

                }


            }
        }, new ErrorResponseListener());


        // Each attempt waits up to 20000 ms; the retry count and backoff multiplier are Volley's
        // defaults.
        sr.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request runs off the main thread, and Volley delivers both callbacks back on the
        // main thread.
        queue.add(sr);
    }

    // request errors show the error message
    class ErrorResponseListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(ImageTips.this,"Unable to get data plesae try again later",Toast.LENGTH_SHORT).show();

        }
    }
}
