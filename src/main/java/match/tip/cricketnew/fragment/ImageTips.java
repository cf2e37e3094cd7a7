/*
 * Loads a list of image tips from a JSON endpoint when the screen opens and shows them in a
 * vertical RecyclerView. onCreate sets up the list and calls getImageTips, which queues a Volley
 * GET request. The response listener turns each item into an Upload, appends it to the shared
 * uploads list and attaches a new TipsImageAdapter over that list. ErrorResponseListener only
 * shows a toast, and onDestroy stops the queue kept in the queue field.
 */
package match.tip.cricketnew.fragment;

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

import match.tip.cricketnew.MainActivity;
import match.tip.cricketnew.R;
import match.tip.cricketnew.adapters.TipsImageAdapter;
import match.tip.cricketnew.models.Upload;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageTips extends AppCompatActivity{
    View rootview;
    private RecyclerView recyclerView;
    private TipsImageAdapter adapter;
    private List<Upload> uploads;
    private ProgressDialog progressDialog;
    private RequestQueue queue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagetips_fragment);
        recyclerView = findViewById(R.id.recyclerView);
        // Declares that adapter changes will not resize the RecyclerView itself, so it can skip
        // relaying out its own bounds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Created before the request is sent, because the response listener appends to this list.
        uploads = new ArrayList<>();
        // Clears MainActivity's static ishome flag, which is shared across screens, as this screen
        // opens.
        MainActivity.ishome=false;
        // Only failures while building or queuing the request land here; network and parsing
        // failures arrive later through the listeners.
        try {
            getImageTips("http://tips-server.example/appadmin3/api/prediction1.php");
        }catch (Exception e){
            Toast.makeText(ImageTips.this,"Unable to get data plesae try again later",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        queue.stop();
        super.onDestroy();
    }

    /**
     * Expects {"data":[{"content":...,"url":...}, ...]}. Each call creates its own RequestQueue,
     * stopped when the screen is destroyed, and appends to uploads without clearing it, so a
     * second call duplicates the entries.
     */
    void getImageTips(String url){

        // Kept in a field so onDestroy can stop it; a later call replaces the reference to the
        // earlier queue.
        queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                System.out.println("inbox msg url: response="+response);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // A data value that is not a JSON array throws ClassCastException, and a
                    // missing key throws JSONException; both fall into the catch below.
                    JSONArray dataArray=(JSONArray) jsonObj.get("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jobj = (JSONObject)dataArray.get(i);
                        // getString throws if either key is missing, which ends the loop; items
                        // added before that stay in uploads, but no adapter is set.
                        String textContent =jobj.getString("content");
                        String imgUrl=jobj.getString("url");
                        Upload upl=new Upload(textContent,imgUrl,"" );
                        uploads.add(upl);
                    }

                    // A new adapter is built over the whole list on each response, so the
                    // RecyclerView shows every entry gathered so far.
                    adapter = new TipsImageAdapter(getApplicationContext(),uploads);
                    recyclerView.setAdapter(adapter);

                } catch (Exception e) {
                    Toast.makeText(ImageTips.this,"Unable to get data plesae try again later",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        },
                new ErrorResponseListener());
        // Each attempt waits up to 20000 ms before timing out; the retry count and backoff
        // multiplier use Volley's defaults.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add it to the RequestQueue
        queue.add(sr);
    }

    /**
     * Runs on a timeout after all retries and on HTTP or connection errors; it only informs the
     * user and leaves the list as it was.
     */
    class ErrorResponseListener implements com.android.volley.Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(ImageTips.this,"Unable to get data plesae try again later",Toast.LENGTH_SHORT).show();
        }
    }
}
