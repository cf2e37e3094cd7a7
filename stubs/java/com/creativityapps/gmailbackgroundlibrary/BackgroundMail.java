/*
 * Stand-in for the Gmail background mail library, which no registry serves: the members that the
 * app calls. send() shows the sending message in a ProgressDialog, sends the mail over SMTP with
 * JavaMail in the background, then dismisses the dialog and calls back on the main thread. The SMTP
 * server is a setting: the system properties mail.smtp.host, mail.smtp.port and
 * mail.smtp.starttls.enable, which default to Gmail's.
 */
package com.creativityapps.gmailbackgroundlibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class BackgroundMail {
    public interface OnSuccessCallback {
        void onSuccess();
    }

    public interface OnFailCallback {
        void onFail();
    }

    private final Context context;
    private String username, password, sendingMessage, mailto, type, subject, body;
    private OnSuccessCallback onSuccessCallback;
    private OnFailCallback onFailCallback;

    private BackgroundMail(Context context) {
        this.context = context;
    }

    public static BackgroundMail newBuilder(Context context) {
        return new BackgroundMail(context);
    }

    public BackgroundMail withUsername(String username) {
        this.username = username;
        return this;
    }

    public BackgroundMail withPassword(String password) {
        this.password = password;
        return this;
    }

    public BackgroundMail withSendingMessage(String sendingMessage) {
        this.sendingMessage = sendingMessage;
        return this;
    }

    public BackgroundMail withMailto(String mailto) {
        this.mailto = mailto;
        return this;
    }

    public BackgroundMail withType(String type) {
        this.type = type;
        return this;
    }

    public BackgroundMail withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public BackgroundMail withBody(String body) {
        this.body = body;
        return this;
    }

    public BackgroundMail withOnSuccessCallback(OnSuccessCallback onSuccessCallback) {
        this.onSuccessCallback = onSuccessCallback;
        return this;
    }

    public BackgroundMail withOnFailCallback(OnFailCallback onFailCallback) {
        this.onFailCallback = onFailCallback;
        return this;
    }

    public void send() {
        final ProgressDialog progressDialog = ProgressDialog.show(context, null, sendingMessage);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                Properties props = new Properties();
                props.put("mail.smtp.auth", "true");
                props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
                props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
                props.put("mail.smtp.starttls.enable", System.getProperty("mail.smtp.starttls.enable", "true"));
                try {
                    MimeMessage message = new MimeMessage(Session.getInstance(props));
                    message.setFrom(new InternetAddress(username));
                    message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailto));
                    message.setSubject(subject);
                    message.setContent(body, type);
                    Transport.send(message, username, password);
                    return true;
                } catch (MessagingException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean sent) {
                progressDialog.dismiss();
                if (sent && onSuccessCallback != null) {
                    onSuccessCallback.onSuccess();
                } else if (!sent && onFailCallback != null) {
                    onFailCallback.onFail();
                }
            }
        }.execute();
    }
}
