/*
 * Fetches a list of rule strings when the screen opens and shows one row per rule in a vertical
 * RecyclerView. onCreate shows a progress dialog and calls retrieveRules, which queues a Volley
 * GET request. Whichever listener runs, success or ErrorResponseListener, dismisses the dialog. On
 * success the listener turns each string into an ImportantRulesUpload, adds it to
 * importantrulelist and binds a new ImportantRuleAdapter. retrieveRules sets the queue field, and
 * onDestroy stops that queue.
 */
package match.tip.cricketnew.fragment;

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

import match.tip.cricketnew.MainActivity;
import match.tip.cricketnew.R;
import match.tip.cricketnew.adapters.ImportantRuleAdapter;
import match.tip.cricketnew.models.ImportantRulesUpload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the important rules fetched from the server as a single-line list. A progress dialog stays
 * up until the response or an error arrives.
 */
public class Importantrule extends AppCompatActivity{
    View rootview;
    ImportantRuleAdapter adapter;
    ImageView backbtn;
    private ProgressDialog progressDialog;
    /**
     * Filled only by the response listener; each element carries one rule in its first line, and
     * the other three lines stay null.
     */
    private List<ImportantRulesUpload> importantrulelist;
    private RecyclerView recyclerView;
    private RequestQueue queue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.important_rule);
        // Clears MainActivity's static ishome flag, which is shared across screens, as this screen
        // opens.
        MainActivity.ishome=false;
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Shown before the request is queued, and dismissed by whichever listener runs.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        importantrulelist = new ArrayList<>();
        // Catches only failures while building or queuing the request; server and parse errors
        // come back through the listeners.
        try {
            retrieveRules("http://tips-server.example/appadmin/api/rules.php");
        }catch (Exception e){
            Toast.makeText(Importantrule.this,"Unable to get data plesae try again later",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        queue.stop();
        super.onDestroy();
    }

    public void impotantRuleSetAdapter()
    {

    }
    /**
     * Loads the rules. It expects {"data":{"message":["rule", ...]}}, and each array element
     * becomes one row.
     */
    void retrieveRules(String url){

        queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                System.out.println("Respnse"+response);
                // Dismissed before parsing, so a malformed body still removes the dialog and then
                // shows the toast.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // The data value must be a JSON object; an array or string throws
                    // ClassCastException, which the general handler below catches.
                    JSONObject dataObj=(JSONObject) jsonObj.get("data");
                    // getString on the array value returns its JSON text and is used only for
                    // logging; a missing message key already throws JSONException here.
                    System.out.println("Number is"+dataObj.getString("message"));
                    JSONArray rules=dataObj.getJSONArray("message");
                    // For example, {"data":{"message":["A","B"]}} gives two rows, with
                    // rule_lineone set to "A" and then "B".
                    for (int i = 0; i < rules.length(); i++) {
                        ImportantRulesUpload importantRulesUpload=new ImportantRulesUpload();
                        importantRulesUpload.setRule_lineone(rules.getString(i));
                        importantrulelist.add(importantRulesUpload);
                    }
                    // Built over the same list the loop filled, so the adapter sees every rule
                    // added by this response and any earlier one.
                    adapter = new ImportantRuleAdapter(getApplicationContext(),importantrulelist);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    Toast.makeText(Importantrule.this,"Unable to get data plesae try again later",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (Exception e) {
                    Toast.makeText(Importantrule.this,"Unable to get data plesae try again later",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        },
                new ErrorResponseListener());
        // Each attempt may take up to 20000 ms; the retry count and backoff multiplier use
        // Volley's defaults.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add it to the RequestQueue
        queue.add(sr);
    }

    class ErrorResponseListener implements com.android.volley.Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            // Dismisses the dialog on a timeout after retries or on HTTP and connection errors,
            // leaving the list empty or unchanged.
            progressDialog.dismiss();
            Toast.makeText(Importantrule.this,"Unable to get data plesae try again later",Toast.LENGTH_SHORT).show();
        }
    }
}
