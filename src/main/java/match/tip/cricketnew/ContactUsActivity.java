/*
 * Contact form screen that collects a name, phone number and budget. On submit, if the inputs are
 * long enough, a SendPostRequest task posts the three values form-encoded to a fixed URL in the
 * background. When that task finishes, it sends the same details by mail through BackgroundMail,
 * and both the success and failure callbacks return to MainActivity and close this screen. The
 * name, phone and Budget fields carry the values from the click handler into the background task
 * and the mail body. NotifiClient, emailIntent and esndEmail offer separate mail paths through
 * Android intents.
 */
package match.tip.cricketnew;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.creativityapps.gmailbackgroundlibrary.BackgroundMail;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import match.tip.cricketnew.models.ContactUs;

import org.json.JSONObject;

public class ContactUsActivity extends AppCompatActivity {
    public EditText contactname, phoneno, budget;
    public ImageView edit;
    String header;
    TextView texthead;
    public EditText emailid;
    Button contactus;
    Typeface typeface;
    String contactName;
    String deviceid;
    ProgressDialog progressDialog;
    public static ContactUs contactUs = new ContactUs();
    String clientTime;
    /**
     * Captured on submit, read again in doInBackground, and used in the mail body in
     * onPostExecute.
     */
    String name, phone, Budget;
    ImageView backbtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        // Clears MainActivity's static ishome flag each time this screen is created.
        MainActivity.ishome=false;
        initUi();
    }

    public void initUi() {
        // Any failure in these lookups is only printed, and a failure before the last line leaves
        // the button without a click listener.
        try {
            contactname = findViewById(R.id.name);
            texthead = findViewById(R.id.texthead);
            phoneno = findViewById(R.id.phone);
            budget = findViewById(R.id.budget);
            contactus = findViewById(R.id.contactus);
            edit = findViewById(R.id.edit);

            contactus.setOnClickListener(new SubmitClickListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Checks lengths only: the name needs at least 2 characters, the phone at least 10
            // characters of any kind, and the budget at least 1. For example, "Al", "9876543210",
            // "5" passes, and "A" as the name fails.
            if (contactname.getText().toString().length() > 1 && phoneno.getText().toString().length() >= 10 && budget.getText().toString().length() > 0) {
                name = contactname.getText().toString();
                phone = phoneno.getText().toString();
                Budget = budget.getText().toString();
                // Each click that passes the check starts a new task, so repeated clicks post and
                // mail repeatedly.
                new SendPostRequest().execute();
            } else {
                Toast.makeText(getApplicationContext(), "fill all the details correctly and Mobile No 10 digits ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Its background step returns true at once; onPostExecute then dismisses progressDialog, opens
     * the mail chooser through emailIntent and finishes the activity.
     */
    public class NotifiClient extends AsyncTask<Void, Void, Boolean> {
        public NotifiClient() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            progressDialog.dismiss();
            emailIntent();
            finish();

            super.onPostExecute(aBoolean);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

    }

    protected void emailIntent() {
        try {
            // ACTION_SENDTO with mailto data matches only apps that handle mailto links.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            String text = "Name :" + name + "\n" + "contact number :" + phone + "\n" + "Budget :" + Budget;

            // to: refers to receiver's address
            // subject: refers to the email subject
            // body: refers to the email body
            Uri data = Uri.parse("mailto:contact@mail.example").buildUpon()
                    .appendQueryParameter("subject", "Cricket Predictions")
                    .appendQueryParameter("body", text)
                    .appendQueryParameter("to", "support@mail.example")
                    .build();

            // set the data for the intent as the above data, which contains the mailto: url scheme.
            sendIntent.setData(data);
            // The chooser lets the user pick the mail app; any exception here is only printed.
            startActivity(Intent.createChooser(sendIntent, "select"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers any app that handles the message/rfc822 type through a chooser, with a fixed address,
     * subject and text; if no activity is found, the exception is ignored.
     */
    public void esndEmail() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"foo@bar.com"});
        i.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
        i.putExtra(Intent.EXTRA_TEXT, "body of email");
        try {
            startActivity(Intent.createChooser(i, "Choose email..."));
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * doInBackground does the POST on a worker thread and returns a status string, and
     * onPostExecute runs on the main thread with that string.
     */
    public class SendPostRequest extends AsyncTask<String, Void, String> {

        public SendPostRequest() {
        }

        protected void onPreExecute() {

        }

        /**
         * The result is the first line of the body on HTTP 200, "false : " plus the code on any
         * other status (for example "false : 500"), or "Exception: " plus the message when
         * anything throws.
         */
        protected String doInBackground(String... arg0) {
            String result = null;


            try {

                URL url = new URL("https://api-host.example/appadmin3/api/contactUs.php");

                org.json.simple.JSONObject postDataParams = new org.json.simple.JSONObject();

                // Reads the three inputs again, so edits made after the click are what gets
                // posted.
                name = contactname.getText().toString();
                phone = phoneno.getText().toString();
                Budget = budget.getText().toString();
                postDataParams.put("name", name);
                postDataParams.put("phoneno", phone);
                postDataParams.put("budget", Budget);


                Log.e("params", postDataParams.toString());

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both the connect and read timeouts are 15000 ms.
                conn.setReadTimeout(15000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds*/);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                // Output must be enabled before the form body can be written.
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // Writes the fields as key=value pairs, URL-encoded and joined by &.
                writer.write(getPostDataString(postDataParams));

                // The body is flushed and the streams closed before getResponseCode, which
                // completes the request and waits for the reply.
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();
                String msg = conn.getResponseMessage();
                System.out.println("Mes" + msg);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    // only the first line of the response is kept
                    if ((line = br.readLine()) != null) {
                        sb.append(line);

                    }
                    br.close();
                    result = sb.toString();
                } else {
                    result = "false : " + responseCode;
                }
            } catch (Exception e) {
                result = "Exception: " + e.getMessage();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            // The POST result is only logged; the mail below is sent whatever it says.
            System.out.println("Res" + result);

            try {
                System.out.println("Mail Body Name:- " + name + " \nBudget:- " + Budget + " \nPhone:- " + phone);

                // Sends the details by mail in the background with the given account settings;
                // exactly one of the two callbacks below reports the outcome.
                BackgroundMail.newBuilder(ContactUsActivity.this)
                        .withUsername("sender@mail.example")
                        .withPassword("YOUR_MAIL_PASSWORD")
                        .withSendingMessage("Sending Details .....")
                        .withMailto("receiver@mail.example")
                        .withType("text/plain")
                        .withSubject("Cric Predication")
                        .withBody("Hi!!!\n\n\nPlease find the following details\n\nName:- " + name + " \nBudget:- " + Budget + " \nPhone:- " + phone + "\n\n\n\nThanks")
                        .withOnSuccessCallback(new BackgroundMail.OnSuccessCallback() {
                            @Override
                            public void onSuccess() {

                                // Success and failure both start MainActivity and finish this
                                // screen; only the toast text differs.
                                Toast.makeText(ContactUsActivity.this, "Successfully Submitted !!", Toast.LENGTH_SHORT).show();
                                //goto main activity
                                Intent in = new Intent(ContactUsActivity.this, MainActivity.class);
                                startActivity(in);
                                finish();
                            }
                        })
                        .withOnFailCallback(new BackgroundMail.OnFailCallback() {
                            @Override
                            public void onFail() {
                                Toast.makeText(ContactUsActivity.this, "Some Error Occurred !!", Toast.LENGTH_SHORT).show();
                                Intent in = new Intent(ContactUsActivity.this, MainActivity.class);
                                startActivity(in);
                                finish();
                            }
                        })
                        .send();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds a form body from an org.json object, in the order its key iterator gives. For
     * example, name=Al and budget=5 become "name=Al&budget=5".
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // The first flag puts & only between pairs, never before the first or after the last.
            if (first)
                first = false;
            else
                result.append("&");

            // URLEncoder encodes the key and value with UTF-8, so "Al B" becomes "Al+B".
            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }

    /**
     * Also stores the formatted time in clientTime; the pattern is zero-padded with a 24-hour
     * clock.
     */
    private String getDateTime() {
        DateFormat dateFormat = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        clientTime = dateFormat.format(date);
        System.out.println("currentdatetime>>>>>>>>>>>>>>>>>>>>>" + clientTime);
        // Formats the same Date a second time, so the returned text equals clientTime.
        return dateFormat.format(date);
    }

    /**
     * Same form encoding as the JSONObject overload, but the pair order follows HashMap iteration,
     * not insertion order.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}
