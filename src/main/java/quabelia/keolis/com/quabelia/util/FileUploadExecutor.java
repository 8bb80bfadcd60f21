/*
 * Uploads a set of document files to an FTP server on one background thread while a non-cancelable
 * progress dialog is shown, then reports the result on the UI thread. execute() queues one task
 * that passes each path of the three lists, in order, to uploadFile(). That method opens a single
 * shared FTP session on first use, enters the folder named by file_path, and stores the file. A
 * final "end" call closes the session, and an exception from any real file sets failed, which
 * chooses between an error toast and the FileUpload callback.
 */
package quabelia.keolis.com.quabelia.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.interfaces.FileUpload;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileUploadExecutor {
    private String file_path;
    private Activity activity;
    private FileUpload fileUpload;
    private ProgressDialog progressDialog;
    /**
     * Created by the first real upload and reused for every later file; only the "end" call closes
     * it.
     */
    FTPClient client = null;
    /** Set when a document did not reach the server; the sign-up is then not sent. */
    private boolean failed;
    private ExecutorService executors = Executors.newSingleThreadExecutor();
    private Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<String> arrayList_senior_citizen;
    private ArrayList<String> arrayList_having_disability;
    private ArrayList<String> arrayList_low_income;

    public FileUploadExecutor(Activity activity, FileUpload interFace, String file_path, ArrayList<String> arrayList_senior_citizen,
                              ArrayList<String> arrayList_having_disability, ArrayList<String> arrayList_low_income) {
        this.activity = activity;
        this.fileUpload = interFace;
        this.file_path = file_path;
        this.arrayList_senior_citizen = arrayList_senior_citizen;
        this.arrayList_having_disability = arrayList_having_disability;
        this.arrayList_low_income = arrayList_low_income;
    }

    /**
     * Builds the dialog once and reuses it on later calls; it must run on the UI thread.
     */
    private void showProgress() {
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getResources().getString(R.string.file_uploading));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void hideProgress () {
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The executor is shut down right after the task is queued, so execute() works once per
     * instance; a second call is rejected by the executor.
     */
    public void execute() {
        executors.execute(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress();
                    }
                });

                for(int i = 0; i < arrayList_senior_citizen.size(); i++) {
                    uploadFile(arrayList_senior_citizen.get(i));
                }

                for(int i = 0; i < arrayList_having_disability.size(); i++) {
                    uploadFile(arrayList_having_disability.get(i));
                }

                for(int i = 0; i < arrayList_low_income.size(); i++) {
                    uploadFile(arrayList_low_income.get(i));
                }

                // "end" closes the FTP session
                uploadFile("end");

                // Posted only after every upload and the close have returned, so the dialog spans
                // the whole transfer and failed already holds its final value.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        if (failed) {
                            Toast.makeText(activity, R.string.error_in_connection, Toast.LENGTH_LONG).show();
                        } else {
                            fileUpload.uploaded();
                        }
                    }
                });
            }
        });
        // The upload above still runs; the worker thread then ends.
        executors.shutdown();
    }

    private void uploadFile(String filepath) {

        // file_path must hold at least two "/"-separated segments; "a/b" gives "a" and "b". With
        // fewer, this split throws outside the try, which ends the task with the dialog still
        // shown.
        String folderpath_1 = file_path.split("/")[0];
        String folderpath_2 = file_path.split("/")[1];

        try {
            if(!filepath.equals("end")) {
                // client is assigned before connect and login, so if either throws, later files
                // skip this block and go through the same client; any exception they raise also
                // sets failed.
                if (client == null) {
                    client = new FTPClient();
                    client.connect(ApplicationConstants.FTP_LINK);
                    client.login(ApplicationConstants.OWNER_CODE, ApplicationConstants.OWNER_PASSWORD);
                    client.setType(FTPClient.TYPE_BINARY);
                    client.setPassive(true);

                    // Tries the full path first, then creating it in one step, then creating each
                    // level and entering "/a/b/"; an error in that last step reaches the outer
                    // catch.
                    try {

                        client.changeDirectory(file_path);

                    } catch (Exception e) {

                        Log.e("FTP Exception", e.toString());

                        try {
                            client.createDirectory(file_path);
                            client.changeDirectory(file_path);
                        } catch (Exception ex) {
                            e.printStackTrace();

                            client.createDirectory(folderpath_1);
                            client.changeDirectory(folderpath_1);

                            client.createDirectory(folderpath_2);
                            client.changeDirectory("/" + folderpath_1 + "/" + folderpath_2 + "/");
                        }
                    }
                }
                File file = new File(filepath);

                client.upload(file, new FileUploadExecutor.MyTransferListener());
            } else {
                // The connection is closed even when the logout fails.
                try {
                    // With all three lists empty, client is still null here; the resulting
                    // exception is caught below and, since this is the "end" call, uploaded() is
                    // still reported.
                    client.logout();
                } finally {
                    client.disconnect(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Closing the session may fail once the files are stored; a file that failed fails the
            // upload.
            if (!"end".equals(filepath)) {
                failed = true;
            }
        }
    }

    /**
     * Only logs; whether a file failed is decided solely by exceptions caught in uploadFile(), not
     * by these callbacks.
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
