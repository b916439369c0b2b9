/*
 * Sends the text typed into edt_suggestion to the feedback endpoint when btn_submit is tapped. The
 * reply is parsed as a plain BaseResponse. Its message is shown either way, and the screen closes
 * only when the state is true.
 */
package com.dd2007.app.smartdian.MVP.activity.mine.suggestion;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;

/**
 * Feedback: the text is sent to the server; the screen closes once it is taken, and shows the
 * server's message when it is refused.
 */
public class SuggestionActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {
    private EditText edtSuggestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_suggestion);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<BaseView>();
    }

    @Override
    protected void initViews() {
        setTopTitle("意见反馈");
        setLeftButtonImage(R.mipmap.ic_action_return);
        edtSuggestion = findViewById(R.id.edt_suggestion);
    }

    @Override
    protected void initEvents() {
        // Every tap posts a fresh request with whatever the field holds at that moment, empty text
        // included.
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * The content is sent exactly as typed, without trimming.
     */
    private void submit() {
        new BaseModel(ClassName).initBaseOkHttpPOST()
                .url(ApiUrls.getSuggestionUrl())
                .addParams("content", edtSuggestion.getText().toString())
                .build()
                .execute(mPresenter.new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        // Only state and msg are read, so the base BaseResponse type is enough.
                        BaseResponse bean = BaseResponse.parseToT(response, BaseResponse.class);
                        if (bean == null) {
                            return;
                        }
                        // The message is shown in both cases: it confirms an accepted submission
                        // and explains a refused one. Only acceptance finishes the screen.
                        showMsg(bean.getMsg());
                        if (bean.isState()) {
                            finish();
                        }
                    }
                });
    }
}
