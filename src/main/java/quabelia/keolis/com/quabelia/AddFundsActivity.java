/*
 * Shows the add-funds screen. attachBaseContext swaps in the LocaleHelper context before onCreate
 * runs. onCreate then fills the header, lets the back icon close the screen and, on a first
 * creation only, puts the card form into R.id.container.
 */
package quabelia.keolis.com.quabelia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import quabelia.keolis.com.quabelia.fragment.FragmentAddFundCreditCard;
import quabelia.keolis.com.quabelia.util.LocaleHelper;

/**
 * Add-funds screen: a back icon, a title and the credit-card form in R.id.container.
 */
public class AddFundsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_funds);

        ImageView imageView_back = findViewById(R.id.imageView_back);
        TextView textView_title = findViewById(R.id.textView_title);
        // The title is read through the context attached in attachBaseContext, so it uses whatever
        // configuration LocaleHelper.onAttach returned.
        textView_title.setText(getResources().getString(R.string.add_funds));

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // After a re-creation the fragment manager restores the form itself.
        if (savedInstanceState == null) {
            // replace swaps out anything already in the container, and commit is asynchronous, so
            // the form attaches after onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new FragmentAddFundCreditCard())
                    .commit();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Android calls this before onCreate, which is why every string read in onCreate comes
        // from the wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
