/*
 * Inflates the activity_prj_basic layout when created and looks up its listPrjBasicInfo list view
 * in a local variable; no other behaviour is defined here.
 */
package pyt.phone.pytmobileoffice.PytActivity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import pyt.phone.pytmobileoffice.R;

public class PrjBasicActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prj_basic);

        ListView listView = findViewById(R.id.listPrjBasicInfo);

    }
    
}
