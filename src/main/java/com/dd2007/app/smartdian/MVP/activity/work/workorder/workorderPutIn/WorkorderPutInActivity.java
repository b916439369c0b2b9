/*
 * Builds the completion screen from the order passed in and keeps the user's edits in views and a
 * few fields. It copies them back into that same WorkOrderTaskBean only when save or submit is
 * pressed. initViews lays out the form rows and the project, material, photo and signature
 * sections, and initEvents wires their taps. collectForm is the single point where screen state
 * becomes order state, and it must run before any store or send. Results from the phrase picker
 * and the camera arrive in onActivityResult.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutIn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.ShuiYinPackage.photograph.PhotographNewActivity;
import com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutInSubordinate.processingResults.ProcessingResultsActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListMaterialSaveAdapter;
import com.dd2007.app.smartdian.adapter.ListMaterialSearchAdapter;
import com.dd2007.app.smartdian.adapter.ListRepairProjectIdAdapter;
import com.dd2007.app.smartdian.adapter.PhotoGridAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderPropectListBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderPtcanshuBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkWupinListBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkWupinSaveBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.WorkOrderSaveEvent;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.dd2007.app.smartdian.view.SignatureView;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The completion form (办结) of a work order, from the extra "WorkOrderTaskBean": one input per
 * form field (arriveTime as the arrival left it; the field with common phrases filled through
 * ProcessingResultsActivity; feiyong editable when the settings allow it; projectId through the
 * repair-project list), the materials used, photos and the customer's signature. Online the form
 * is sent at once; offline it is stored for WorkorderTaskPutInService (taskState 1). 暂存 keeps
 * the form on the device (isSave "1") for later.
 */
public class WorkorderPutInActivity extends BaseActivity<BaseView, WorkorderPutInPresenter> implements PhotoGridAdapter.AddPhotoListener {
    /**
     * Request codes that onActivityResult uses to tell the phrase picker's result from the
     * camera's.
     */
    private static final int REQUEST_PROCESSING = 11007;
    private static final int REQUEST_PHOTO = 11006;

    /**
     * The order being completed; collectForm writes into it, and this object is what gets stored
     * or sent.
     */
    private WorkOrderTaskBean workOrder;
    /**
     * The first stored WorkOrderPtcanshuBean row; its getEditfeiyong and getSelectparent values
     * gate the cost input and the choosing of parent projects.
     */
    private WorkOrderPtcanshuBean ptcanshuBean;
    /**
     * One input per entry of getToBanjie, in the same order and including the projectId input, so
     * index i here always matches field i.
     */
    private final List<EditText> fieldInputs = new ArrayList<>();
    /**
     * Index of the field whose picker was opened last, read when the picker returns.
     */
    private int processingIndex = -1;
    /**
     * The projectId field if the order has one; null hides the project section.
     */
    private WorkOrderTaskBean.ToBanjieBean projectField;
    /**
     * Chosen project ids across all levels of the tree; each tap toggles an id in or out.
     */
    private final Set<String> projectIds = new HashSet<>();
    /**
     * The stored top level, kept so the top button can return to it after drilling down.
     */
    private List<WorkOrderPropectListBean> topProjects;
    private ListRepairProjectIdAdapter projectAdapter;
    /**
     * All stored materials; the search box filters this list in memory.
     */
    private List<WorkWupinListBean> materials;
    private ListMaterialSearchAdapter materialSearchAdapter;
    private ListMaterialSaveAdapter materialSaveAdapter;
    /**
     * The photos the grid shows; collectForm turns them back into DeviceXjPictureBean paths.
     */
    private final List<LocalMedia> photos = new ArrayList<>();
    private PhotoGridAdapter photoAdapter;
    private SignatureView signatureView;

    @Override
    protected WorkorderPutInPresenter createPresenter() {
        return new WorkorderPutInPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_workorder_putin);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("办结");
        workOrder = (WorkOrderTaskBean) getIntent().getSerializableExtra("WorkOrderTaskBean");
        // Needs at least one stored WorkOrderPtcanshuBean row; with none, get(0) throws.
        ptcanshuBean = DbHelper.getLiteOrm().query(WorkOrderPtcanshuBean.class).get(0);

        LinearLayout llFields = findViewById(R.id.ll_fields);
        ArrayList<WorkOrderTaskBean.ToBanjieBean> fields = workOrder.getToBanjie();
        for (int i = 0; i < fields.size(); i++) {
            final WorkOrderTaskBean.ToBanjieBean field = fields.get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.listitem_workorder_field, llFields, false);
            ((TextView) row.findViewById(R.id.tv_field_title)).setText(field.getFmfliedtitle());
            EditText input = row.findViewById(R.id.edt_field_value);
            // Each input starts with the field's fmfliedmoren, which collectForm writes back, so a
            // form kept with 暂存 reopens as it was left.
            input.setText(field.getFmfliedmoren());
            fieldInputs.add(input);
            // The projectId input still goes into fieldInputs to keep the indices aligned, but its
            // row is never added to the layout; the ids are edited through the project list
            // instead.
            if (field.getFmfliedname().equals("projectId")) {
                projectField = field;
                // An empty value splits to [""], so projectIds may hold an empty string;
                // collectForm removes it before joining.
                projectIds.addAll(Arrays.asList(field.getFmfliedmoren().split(",")));
                continue;
            }
            // The checks run in this order, so a field named arriveTime or feiyong never gets the
            // phrase picker, even if it has a tooter.
            if (field.getFmfliedname().equals("arriveTime")) {
                input.setEnabled(false);
            } else if (field.getFmfliedname().equals("feiyong")) {
                input.setEnabled("yes".equals(ptcanshuBean.getEditfeiyong()));
            } else if (field.getTooter() != null) {
                final int index = i;
                // Not focusable, so a tap opens the picker and not the keyboard; the copied index
                // tells onActivityResult which input to fill.
                input.setFocusable(false);
                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        processingIndex = index;
                        Intent intent = new Intent(WorkorderPutInActivity.this, ProcessingResultsActivity.class);
                        intent.putExtra("orderType", workOrder.getOrderTypeId());
                        intent.putExtra("processingResults", field);
                        startActivityForResult(intent, REQUEST_PROCESSING);
                    }
                });
            }
            llFields.addView(row);
        }

        //维修项目
        findViewById(R.id.ll_projects).setVisibility(projectField == null ? View.GONE : View.VISIBLE);
        // The project section is shown only when there is a projectId field, but the list below is
        // filled either way, opening on the stored top level with the current ids marked.
        RecyclerView rvProjects = findViewById(R.id.rv_projects);
        rvProjects.setLayoutManager(new LinearLayoutManager(this));
        projectAdapter = new ListRepairProjectIdAdapter(ptcanshuBean);
        rvProjects.setAdapter(projectAdapter);
        topProjects = DbHelper.getLiteOrm().query(WorkOrderPropectListBean.class);
        showProjects(topProjects);

        //物品
        materials = DbHelper.getLiteOrm().query(WorkWupinListBean.class);
        RecyclerView rvMaterialSearch = findViewById(R.id.rv_material_search);
        rvMaterialSearch.setLayoutManager(new LinearLayoutManager(this));
        materialSearchAdapter = new ListMaterialSearchAdapter();
        rvMaterialSearch.setAdapter(materialSearchAdapter);
        RecyclerView rvMaterialSave = findViewById(R.id.rv_material_save);
        rvMaterialSave.setLayoutManager(new LinearLayoutManager(this));
        materialSaveAdapter = new ListMaterialSaveAdapter();
        rvMaterialSave.setAdapter(materialSaveAdapter);
        // Materials chosen earlier on this order are shown again in the saved list.
        materialSaveAdapter.setNewData(workOrder.getSelectWupinBeans());

        //图片
        for (DeviceXjPictureBean picture : workOrder.getSelectList()) {
            // Stored pictures are wrapped as LocalMedia so they sit in the same list as new
            // photos.
            LocalMedia media = new LocalMedia();
            media.setPath(picture.getPath());
            photos.add(media);
        }
        RecyclerView rvPhotos = findViewById(R.id.rv_photos);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        photoAdapter = new PhotoGridAdapter(this, this);
        photoAdapter.setList(photos);
        rvPhotos.setAdapter(photoAdapter);

        signatureView = findViewById(R.id.sv_signature);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.tv_project_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the stored top level and marks it again from projectIds.
                showProjects(topProjects);
            }
        });
        projectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WorkOrderPropectListBean project = projectAdapter.getData().get(position);
                boolean leaf = project.getpList() == null || project.getpList().isEmpty();
                // A tap on the item body of a parent opens its children. Any other tap toggles the
                // id, always for a leaf, and for a parent only when getSelectparent is not "no".
                // Example: with "no", tapping a parent's body opens it, and tapping its other
                // child view does nothing.
                if (view.getId() == R.id.ll_item_home && !leaf) {
                    showProjects(project.getpList());
                } else if (leaf || !"no".equals(ptcanshuBean.getSelectparent())) {
                    // remove returns false when the id was absent, so one tap adds the id and the
                    // next tap removes it.
                    if (!projectIds.remove(project.getId())) {
                        projectIds.add(project.getId());
                    }
                    // Redraws the level now shown so the marks follow the set.
                    showProjects(projectAdapter.getData());
                }
            }
        });
        ((EditText) findViewById(R.id.edt_material_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<WorkWupinListBean> found = new ArrayList<>();
                for (WorkWupinListBean material : materials) {
                    // Substring match on the name; an empty box gives an empty result, not every
                    // material.
                    if (s.length() > 0 && material.getName().contains(s.toString())) {
                        found.add(material);
                    }
                }
                materialSearchAdapter.setNewData(found);
            }
        });
        materialSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adds through addMaterial, which merges by name.
                addMaterial(materialSearchAdapter.getData().get(position));
            }
        });
        materialSaveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child-view tap on a saved row removes the whole row, whatever its count.
                materialSaveAdapter.remove(position);
            }
        });
        findViewById(R.id.tv_clear_signature).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collectForm must come before the save so the stored copy holds what the screen
                // shows.
                collectForm();
                workOrder.setIsSave("1");
                DbHelper.save(workOrder);
                EventBus.getDefault().post(new WorkOrderSaveEvent());
                showMsg("已暂存");
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectForm();
                // subtime is set before the network check, so a queued copy carries the time of
                // the tap and not the time of the later upload.
                workOrder.setSubtime(TimeUtils.getNowString());
                if (NetworkUtils.isConnected()) {
                    // Online, the screen stays open until the presenter reports success and calls
                    // back().
                    mPresenter.submit(workOrder);
                } else {
                    // Both flags are set before DbHelper.save so they are part of the stored row.
                    workOrder.setTaskState(1);
                    workOrder.setIsSave("1");
                    DbHelper.save(workOrder);
                    BaseApplication.getInstance().startWorkOrderTaskPutInService();
                    EventBus.getDefault().post(new WorkOrderSaveEvent());
                    showMsg("网络未连接，已保存，联网后自动提交");
                    finish();
                }
            }
        });
    }

    /**
     * Shows a level of the repair projects, the chosen ones marked.
     */
    private void showProjects(List<WorkOrderPropectListBean> projects) {
        // Sets the select flag on the beans themselves before the adapter gets the list, so a
        // level reopened later shows the same marks.
        for (WorkOrderPropectListBean project : projects) {
            project.setSelect(projectIds.contains(project.getId()));
        }
        projectAdapter.setNewData(projects);
    }

    /**
     * A material picked again counts one more.
     */
    private void addMaterial(WorkWupinListBean material) {
        // Example: picking a material already listed with num "2" makes it "3". num must hold
        // integer text, or parseInt throws. A new name is appended with num "1" and its hdprice.
        for (WorkWupinSaveBean saved : materialSaveAdapter.getData()) {
            if (saved.getName().equals(material.getName())) {
                saved.setNum(String.valueOf(Integer.parseInt(saved.getNum()) + 1));
                materialSaveAdapter.notifyDataSetChanged();
                return;
            }
        }
        materialSaveAdapter.addData(new WorkWupinSaveBean(material.getName(), material.getHdprice(), "1"));
    }

    /**
     * Puts what the form shows into the order.
     */
    private void collectForm() {
        // Relies on fieldInputs lining up with getToBanjie by index.
        ArrayList<WorkOrderTaskBean.ToBanjieBean> fields = workOrder.getToBanjie();
        for (int i = 0; i < fields.size(); i++) {
            fields.get(i).setFmfliedmoren(fieldInputs.get(i).getText().toString().trim());
        }
        // Runs after the loop, so the joined ids replace whatever the projectId input held.
        // Example: ids {"", "a"} give "a". Ids are joined in the HashSet's iteration order.
        if (projectField != null) {
            projectIds.remove("");
            projectField.setFmfliedmoren(TextUtils.join(",", projectIds));
        }
        // A new ArrayList, so later changes to the adapter's list do not reach the order's list.
        workOrder.setSelectWupinBeans(new ArrayList<>(materialSaveAdapter.getData()));
        ArrayList<DeviceXjPictureBean> pictures = new ArrayList<>();
        // Rebuilds the pictures from photos, replacing the order's earlier list.
        for (LocalMedia media : photos) {
            pictures.add(new DeviceXjPictureBean(media.getPath()));
        }
        workOrder.setSelectList(pictures);
        // An unsigned pad leaves signaturePath as it was. The file is named by order id under
        // getFilesDir(). If writing fails, a message is shown and the rest of the form is still
        // kept.
        if (signatureView.isSigned()) {
            File file = new File(getFilesDir(), "signature_" + workOrder.getId() + ".png");
            try {
                signatureView.save(file);
                workOrder.setSignaturePath(file.getPath());
            } catch (IOException e) {
                showMsg("签名保存失败");
            }
        }
    }

    @Override
    public void onAddPicClick() {
        Intent intent = new Intent(this, PhotographNewActivity.class);
        intent.putExtra("addrStr", workOrder.getLocation());
        startActivityForResult(intent, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PROCESSING) {
            // processingIndex was set when the field was tapped; the returned text fills the input
            // only, and reaches the field bean in collectForm.
            fieldInputs.get(processingIndex).setText(data.getStringExtra("processingResults"));
        } else if (requestCode == REQUEST_PHOTO) {
            LocalMedia media = new LocalMedia();
            // The camera screen returns its file path in shuiyinFilePath, and the new photo is
            // appended after the existing ones.
            media.setPath(data.getStringExtra("shuiyinFilePath"));
            photos.add(media);
            photoAdapter.notifyDataSetChanged();
        }
    }
}
