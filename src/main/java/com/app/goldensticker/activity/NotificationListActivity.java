/*
 * Lists notifications fetched from the server. initView sets up the bar and shows only the
 * spinner, then starts GetNotificationListAsync with this activity. The public setData and
 * setNoData methods take the result and switch the screen to either the list or the no-data
 * message. After either call, only one of spinner, list and message is visible.
 */
package com.app.goldensticker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.adapter.NotificationListAdapter;
import com.app.goldensticker.async.GetNotificationListAsync;
import com.app.goldensticker.model.ResponseModel;

public class NotificationListActivity extends AppCompatActivity {

    private RecyclerView rcList;
    private TextView txtNoDataMessage;
    private LinearLayout loutBackground;
    private ProgressBar probr;
    private ImageView imgNavigation;
    private TextView actionBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        initView();
    }

    private void initView() {
        loutBackground = findViewById(R.id.loutBackground);
        probr = findViewById(R.id.probr);
        imgNavigation = findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);

        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionBarTitle = findViewById(R.id.action_bar_title);
        txtNoDataMessage = findViewById(R.id.txtNoDataMessage);
        // The title is a fixed string set here, not read from the intent as the category screens
        // do.
        actionBarTitle.setText("إشعارات");
        rcList = findViewById(R.id.rcList);
        // Loading state before the request starts: only the spinner shows until a callback
        // switches it.
        probr.setVisibility(View.VISIBLE);
        txtNoDataMessage.setVisibility(View.GONE);
        rcList.setVisibility(View.GONE);
        new GetNotificationListAsync(this);

    }

    /**
     * Puts the views back into the loading state without sending any request.
     */
    private void getData(){

        probr.setVisibility(View.VISIBLE);
        rcList.setVisibility(View.GONE);
        txtNoDataMessage.setVisibility(View.GONE);
    }

    /**
     * The list is made visible first and hidden again in both empty branches. A null response, a
     * null list and an empty list therefore all end with the no-data message, and its text is left
     * as it was. The layout manager is set only when there are items.
     */
    public void setData(Activity activity, ResponseModel responseModel){
        probr.setVisibility(View.GONE);
        rcList.setVisibility(View.VISIBLE);
        txtNoDataMessage.setVisibility(View.GONE);
        if (responseModel!=null){
            if (responseModel.getNotificationList()!=null&&responseModel.getNotificationList().size()>0){
                rcList.setLayoutManager(new LinearLayoutManager(NotificationListActivity.this, LinearLayoutManager.VERTICAL, false));
                NotificationListAdapter notificationListAdapter=new NotificationListAdapter(NotificationListActivity.this,responseModel.getNotificationList());
                rcList.setAdapter(notificationListAdapter);

            }

            else{
                probr.setVisibility(View.GONE);
                rcList.setVisibility(View.GONE);
                txtNoDataMessage.setVisibility(View.VISIBLE);
            }
        }else {
            probr.setVisibility(View.GONE);
            rcList.setVisibility(View.GONE);
            txtNoDataMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The response must not be null here. A null or empty message keeps the text already in the
     * view, whether from the layout or from an earlier call.
     */
    public void setNoData(Activity activity, ResponseModel responseModel){
        probr.setVisibility(View.GONE);
        rcList.setVisibility(View.GONE);
        txtNoDataMessage.setVisibility(View.VISIBLE);
        if (responseModel.getMessage()!=null && responseModel.getMessage().length()>0)
            txtNoDataMessage.setText(responseModel.getMessage());
    }
}
