/*
 * Shows the rules list fetched from a fixed URL with Volley, with a progress dialog while waiting.
 * onCreate shows the dialog and then calls retrieveRules, which creates the request queue and
 * queues a GET. The response callback dismisses the dialog, reads the string array under "data"
 * then "message", wraps each string in an ImportantRulesUpload and shows the list through an
 * ImportantRuleAdapter. The error listener also dismisses the dialog, so it closes on either path.
 * onDestroy stops the queue stored by retrieveRules.
 */
package match.tip.cricketkingnew.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import match.tip.cricketkingnew.adapters.ImportantRuleAdapter;
import match.tip.cricketkingnew.models.ImportantRulesUpload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Importantrule  extends AppCompatActivity {
    View rootview;
    private RecyclerView recyclerView;
    ImportantRuleAdapter  adapter;
    private ProgressDialog progressDialog;
    /**
     * Holds one entry per rule string, appended by the response callback in server order.
     */
    private List<ImportantRulesUpload> importantrulelist;
    ImageView backbtn;
    private RequestQueue queue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.important_rule);
        // Clears MainActivity's static ishome flag each time this screen is created.
        MainActivity.ishome=false;
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Shown before the request is queued and dismissed in the response or error callback.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        importantrulelist = new ArrayList<>();

        // Catches only what is thrown while building and queuing the request; the reply is handled
        // later in the callbacks.
        try {
            retrieveRules("https://api-host.example/appadmin/api/rules.php");
        }catch (Exception e){Toast.makeText(this,"Unable to get data plesae try again later",Toast.LENGTH_SHORT).show();
            e.printStackTrace();}


    }

    @Override
    protected void onDestroy() {
        queue.stop();
        super.onDestroy();
    }

    public void impotantRuleSetAdapter(){

    }


    // load the rules list from the server; the queue is stopped when the screen is destroyed
    void retrieveRules(String url)
    {
        // A new queue is created on each call and kept in the field so onDestroy can stop it.
        queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Respnse"+response);
                // Dismissed before parsing so that the dialog closes even when the body cannot be
                // read.
                progressDialog.dismiss();

                try
                {


                    // Expects "data" to be an object; any other type makes the cast throw, and the
                    // generic catch below shows the toast.
                    JSONObject dataObj = (JSONObject) new JSONObject(response).get("data");
                    // Only logs the "message" value; a missing key throws here, before the array
                    // is read.
                    System.out.println("Number is"+dataObj.getString("message"));

                    // For {"data":{"message":["a","b"]}} two entries are added, with rule_lineone
                    // "a" and "b".
                    JSONArray rules = dataObj.getJSONArray("message");
                    for (int i=0; i<rules.length();i++){
                        ImportantRulesUpload importantRulesUpload =new ImportantRulesUpload();
                        // Only the first of the four text fields is set; the other three stay
                        // null.
                        importantRulesUpload.setRule_lineone(rules.getString(i));
                        importantrulelist.add(importantRulesUpload);
                    }

                    adapter = new ImportantRuleAdapter(getApplicationContext(),importantrulelist);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }catch (JSONException e){e.printStackTrace();
                    Toast.makeText(Importantrule.this,"Unable to get data plesae try again later",Toast.LENGTH_SHORT).show();
                }catch (Exception e){e.printStackTrace();
                    Toast.makeText(Importantrule.this,"Unable to get data plesae try again later",Toast.LENGTH_SHORT).show();}



            }
        }, new ErrorResponseListener());

        // Each attempt waits up to 20000 ms; the retry count and backoff multiplier are Volley's
        // defaults.
        sr.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    // request errors dismiss the dialog and show the error message
    class ErrorResponseListener implements Response.ErrorListener
    {

        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            Toast.makeText(Importantrule.this,"Unable to get data plesae try again later",Toast.LENGTH_SHORT).show();

        }
    }



}
