/*
 * Uploads the local files named in three path lists to an FTP server on a background thread while
 * a non-cancelable progress dialog is shown. doInBackground hands each path to uploadFile in list
 * order, senior citizen, then disability, then low income, and finally the sentinel "end". The
 * first real file opens one FTPClient session, logs in and enters the file_path folder, creating
 * it if needed; later files reuse that session, and "end" logs out and disconnects. onPostExecute
 * reads the failed flag to either call fileUpload.uploaded() or show a connection error toast.
 */
package quabelia.keolis.com.quabelia.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.interfaces.FileUpload;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;
import java.util.ArrayList;

public class FileUploadAsync extends AsyncTask<Void, Void, Void> {
    /**
     * Shared by all uploadFile calls of one task and null until the first real file, so with all
     * lists empty "end" meets a null client, whose exception is caught and ignored, and uploaded()
     * still runs.
     */
    FTPClient client = null;
    /** Set when a document did not reach the server; the sign-up is then not sent. */
    private boolean failed;
    private Context context;
    private ProgressDialog progressDialog;
    private FileUpload fileUpload;
    private String file_path, newName;
    /**
     * Local file paths; none of the three lists may be null, since doInBackground calls size() on
     * each.
     */
    private ArrayList<String> arrayList_senior_citizen, arrayList_having_disability, arrayList_low_income;

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.file_uploading));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * file_path is the remote folder and needs at least one '/', as in "a/b".
     */
    public FileUploadAsync(Context context, FileUpload fileUpload, String file_path, ArrayList<String> arrayList_senior_citizen, ArrayList<String> arrayList_having_disability, ArrayList<String> arrayList_low_income) {
        this.context = context;
        this.fileUpload = fileUpload;
        this.file_path = file_path;
        this.arrayList_senior_citizen = arrayList_senior_citizen;
        this.arrayList_having_disability = arrayList_having_disability;
        this.arrayList_low_income = arrayList_low_income;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgress();
    }

    @Override
    protected Void doInBackground(Void... arg0) {

        for (int i = 0; i < arrayList_senior_citizen.size(); i++) {
            uploadFile(arrayList_senior_citizen.get(i));

        }
        for (int i = 0; i < arrayList_having_disability.size(); i++) {
            uploadFile(arrayList_having_disability.get(i));

        }

        for (int i = 0; i < arrayList_low_income.size(); i++) {
            uploadFile(arrayList_low_income.get(i));

        }

        // "end" closes the FTP session
        uploadFile("end");

        return null;
    }

    private void uploadFile(String path) {
        // Runs outside the try, even for "end": "a/b" gives date_folder "a" and child_name "b",
        // but a file_path without '/' throws out of doInBackground instead of setting failed.
        String date_folder = file_path.split("/")[0];
        String child_name = file_path.split("/")[1];

        try {
            if (!path.equals("end")) {
                if (client == null) {
                    client = new FTPClient();
                    client.connect(ApplicationConstants.FTP_LINK);
                    client.login(ApplicationConstants.OWNER_CODE, ApplicationConstants.OWNER_PASSWORD);
                    client.setType(FTPClient.TYPE_BINARY);
                    client.setPassive(true);

                    // Fallback chain: enter file_path; else create and enter it; else create "a",
                    // enter it, create "b" and enter "/a/b/". An exception in this last step
                    // reaches the outer catch and sets failed, and later files upload into
                    // whatever folder the session is then in.
                    try {
                        client.changeDirectory(file_path);
                    } catch (Exception e) {
                        Log.e("FTP Exception", e.toString());
                        try {
                            client.createDirectory(file_path);
                            client.changeDirectory(file_path);
                        } catch (Exception e2) {
                            e.printStackTrace();
                            client.createDirectory(date_folder);
                            client.changeDirectory(date_folder);
                            client.createDirectory(child_name);
                            client.changeDirectory("/" + date_folder + "/" + child_name + "/");
                        }
                    }
                }
                // Stores the file under its local name in the current remote folder; the listener
                // only logs.
                client.upload(new File(path), new MyTransferListener());
            } else {
                // The connection is closed even when the logout fails.
                try {
                    client.logout();
                } finally {
                    client.disconnect(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Closing the session may fail once the files are stored; a file that failed fails the
            // upload.
            if (!"end".equals(path)) {
                failed = true;
            }
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        hideProgress();
        // One failed file is enough to suppress uploaded(), even if the others went through.
        if (failed) {
            Toast.makeText(context, R.string.error_in_connection, Toast.LENGTH_LONG).show();
        } else {
            fileUpload.uploaded();
        }
    }

    /**
     * Logs transfer events only; it never sets failed, so a failure reaches the task only as an
     * exception from upload.
     */
    public class MyTransferListener implements FTPDataTransferListener {

        public void started() {

            Log.e("MyTransferListener", " Upload Started ...");
        }

        public void transferred(int length) {

            Log.e("MyTransferListener", " transferred  ...");
        }

        public void completed() {

            Log.e("MyTransferListener", " completed  ...");
        }

        public void aborted() {

            Log.e("MyTransferListener", " transfer aborted   ...");
        }

        public void failed() {

            Log.e("MyTransferListener", "failed   ...");
        }

    }


}
