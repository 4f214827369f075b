/*
 * Collects project search fields from five text boxes and returns them to the calling screen as
 * Intent extras with result code 100. Only non-empty boxes are added, so the caller finds no key
 * for a blank box. Every text except the area is wrapped in %, the like-pattern form
 * StaffInfoActivity also uses, while the area goes as typed.
 */
package pyt.phone.pytmobileoffice.PytActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import pyt.phone.pytmobileoffice.R;

public class select_prjinfo_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_prjinfo_);

        Toolbar mBtnBack = (Toolbar) findViewById(R.id.id_btnBack);
        // Leaving by the toolbar sets no result, so the caller gets Android's default cancelled
        // code and no extras.
        mBtnBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    /**
     * Example: "road" in the name box with the other boxes blank gives one extra, ProjectName =
     * "%road%".
     */
    public void BtnSeachPrjInfo(View view)
    {
        Intent intent = new Intent();
        //填入查找的数据
        EditText ProjectName =  findViewById(R.id.editTextPrjname);
        String strName = ProjectName.getText().toString();
        if(!strName.isEmpty())
            intent.putExtra("ProjectName","%"+strName+"%");
        //项目类型
        EditText ProjectType =  findViewById(R.id.editTextprjtype);
        String strType = ProjectType.getText().toString();
        if(!strType.isEmpty())
            intent.putExtra("ProjectType","%"+strType+"%");
        //项目面积
        EditText TotalBuildArea =  findViewById(R.id.editTextgreatarea);
        String strArea = TotalBuildArea.getText().toString();
        if(!strArea.isEmpty())
            intent.putExtra("TotalBuildArea",strArea);
        //项目行业类型
        EditText TradeCode =  findViewById(R.id.editTexttradtype);
        String strTradeType = TradeCode.getText().toString();
        if(!strTradeType.isEmpty())
            intent.putExtra("TradeCode","%"+strTradeType+"%");
        //功能类型
        EditText PrjGongNeng =  findViewById(R.id.editTextfuntype);
        String strGONGNENG = PrjGongNeng.getText().toString();
        if(!strGONGNENG.isEmpty())
            intent.putExtra("PrjGongNeng","%"+strGONGNENG+"%");
        //setResult要在finish()之前，否则没有效果
        setResult(100,intent);
        finish();
    }
}
