package quabelia.keolis.com.quabelia;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page given by the "URL" extra under the "TITLE" extra. Links open inside this screen.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        ImageView imageView_back = findViewById(R.id.imageView_back);
        TextView textView_title = findViewById(R.id.textView_title);
        WebView webView = findViewById(R.id.webView);

        textView_title.setText(getIntent().getStringExtra("TITLE"));

        // Without a client the WebView hands every link to the browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
