/*
 * Shows the settings hub: a title bar with a back button and a hidden right button, plus three
 * rows that each open the manager screen for members, categories or places. Every click goes to
 * the single onClick, which routes by view id. The back button closes this screen.
 */
package com.zalvetix.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalvetix.R;
import com.zalvetix.ui.BaseActivity;

/**
 * 设置界面Activity
 *
 */
public class SettingActivity extends BaseActivity implements OnClickListener {

    private Button mBackBtn;
    private TextView mTitleTv;
    private Button mRightBtn;

    private View mManagerMemberFl;
    private View mManagerCategoryFl;
    private View mManagerPlaceFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_activity);

        findView();
        setListener();
        initWidget();
    }

    private void findView() {
        mBackBtn = (Button) findViewById(R.id.back_btn);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightBtn = (Button) findViewById(R.id.right_btn);

        mManagerMemberFl = findViewById(R.id.manager_member_fl);
        mManagerCategoryFl = findViewById(R.id.manager_category_fl);
        mManagerPlaceFl = findViewById(R.id.manager_place_fl);
    }

    /**
     * The right button gets no listener because initWidget hides it.
     */
    private void setListener() {
        mBackBtn.setOnClickListener(this);
        mManagerMemberFl.setOnClickListener(this);
        mManagerCategoryFl.setOnClickListener(this);
        mManagerPlaceFl.setOnClickListener(this);
    }

    private void initWidget() {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the title bar.
        mRightBtn.setVisibility(View.GONE);
        mTitleTv.setText("设置");
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Each row id maps to exactly one manager screen; any other id is ignored.
        switch (id) {
            case R.id.manager_member_fl:
                startActivity(ManagerMemberActivity.class);
                break;
            case R.id.manager_category_fl:
                startActivity(ManagerCategoryActivity.class);
                break;
            case R.id.manager_place_fl:
                startActivity(ManagerPlaceActivity.class);
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

}
