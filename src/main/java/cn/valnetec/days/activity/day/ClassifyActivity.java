/*
 * Lists the tag records held by ClassifyStore in a RecyclerView and marks as checked those whose
 * num appears in the comma-separated classifyNums extra. It lets the user toggle an edit mode,
 * drag rows to reorder them, and add new tags through an input dialog. Added and reordered beans
 * are written with save(), and while sync is enabled each change is also recorded as an operation.
 * The classifies list is what the adapter shows, what the dialog appends to and what drag-end
 * renumbers, so every change to it is followed by refreshAdapter. On destroy, the checked nums are
 * joined back into a comma-separated string and posted as a ClassifyEvent, followed by a
 * ClassifyChangeEvent when changed is set.
 */
package cn.valnetec.days.activity.day;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.ClassifyBean;
import cn.valnetec.days.database.litepal.OperateBean;
import cn.valnetec.days.event.ClassifyChangeEvent;
import cn.valnetec.days.event.ClassifyEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.base.HnRandom;
import app.base.SwipeBackActivity;
import app.data.ClassifyStore;
import app.day.listener.ClassifyChildClickListener;
import app.day.listener.ClassifyItemTouchCallback;
import app.list.item.TagEditAdapter;
import app.reminder.SyncRecorder;
import app.reminder.SyncSettings;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.reminder.TimeUtils;

import com.jolky.magicasakurax.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassifyActivity extends SwipeBackActivity implements View.OnClickListener, OnItemDragListener {
    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.im_action)
    public ImageView im_action;
    @BindView(R.id.rv_main)
    public RecyclerView rv_main;
    @BindView(R.id.bt_add_classify)
    public FloatingActionButton bt_add_classify;
    /**
     * Working list of the store's tags. Its order at drag end becomes each bean's position, and
     * onDestroy scans it for checked beans.
     */
    public List<ClassifyBean> classifies = new ArrayList<>();
    public TagEditAdapter adapter;
    public ClassifyBean currentBean;

    //编辑管理数据是否有变动
    public boolean changed = false;

    /**
     * Read from the intent. When true, the title changes, edit mode is forced on, the action icon
     * is hidden, and both back and the action button simply finish.
     */
    public boolean isManager = false;

    /**
     * Mirrored into adapter.isEditMode every time it flips, followed by a refresh.
     */
    public boolean editMode = false;

    /**
     * Nums of the preselected tags, for example "12,34". It may be null when the extra is absent.
     */
    public String classifyNums;
    /**
     * Rebuilt from scratch in onDestroy, so it only holds the beans checked at that moment.
     */
    public List<ClassifyBean> checkedBeans = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (null != intent) {
            isManager = intent.getBooleanExtra("isManager", false);
            classifyNums = intent.getStringExtra("classifyNums");
        }
        // Clearing before addAll keeps the list to exactly the store's current tags, even if
        // onCreate runs again.
        classifies.clear();
        classifies.addAll(ClassifyStore.getInstance().getClassifies());
        if (isManager) {
            tv_title.setText("管理标签");
            editMode = true;
            im_action.setVisibility(View.GONE);
        }

        // Every bean is unchecked first, so only nums passed in this time end up checked.
        for (ClassifyBean classify : classifies) {
            classify.setIsChecked(0);
        }

        // Worked example: "3,,7" splits into "3", "" and "7". The empty piece is skipped, and
        // beans with num 3 or 7 get isChecked 1. A num that matches no bean is ignored.
        if (!TextUtils.isEmpty(classifyNums)) {
            String[] split = classifyNums.split(",");
            if (null != split && split.length > 0) {
                for (String s : split) {
                    for (ClassifyBean classify : classifies) {
                        if (!TextUtils.isEmpty(s) && s.equals(classify.getNum())) {
                            classify.setIsChecked(1);
                        }
                    }
                }
            }
        }

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_main.setLayoutManager(manager);
        // The adapter gets the edit flag before it is attached, so the first layout already
        // reflects manager mode.
        adapter = new TagEditAdapter(R.layout.item_rv_classify, classifies);
        adapter.isEditMode = editMode;
        //拖拽
        ItemTouchHelper.Callback callback = new ClassifyItemTouchCallback(this, adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rv_main);
        //设置拖拽
        adapter.enableDragItem(itemTouchHelper, R.id.im_tag_menu, true);
        // 拖动监听
        adapter.setOnItemDragListener(this);

        View footview = LayoutInflater.from(activity).inflate(R.layout.view_footview, null);
        View viewEmpty = LayoutInflater.from(activity).inflate(R.layout.empty_cl_view, null);

        adapter.addFooterView(footview);
        adapter.setEmptyView(viewEmpty);
        rv_main.setAdapter(adapter);
        im_back.setOnClickListener(this);
        im_action.setOnClickListener(this);
        bt_add_classify.setOnClickListener(this);

        // Child-view clicks on rows are handled by ClassifyChildClickListener, which is given this
        // activity.
        adapter.setOnItemChildClickListener(new ClassifyChildClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tinting runs on every resume rather than once in onCreate, so the icons and the add
        // button take the theme's current colours.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ThemeUtils.getColorById(activity, R.color.day_content_text));
        setTintedImage(im_action, R.drawable.ic_pen_white_24dp, ThemeUtils.getColorById(activity, R.color.day_content_text));

        bt_add_classify.setBackgroundTintList(ColorStateList.valueOf(ThemeManager.getInstance().getThemeColor(activity,
                R.color.theme_color_primary)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                //判断是否是编辑模式，如果是编辑模式则先退出编辑模式
                handleBack();
                break;
            case R.id.im_action:
                //开启编辑模式，
                //当前如果是管理标签界面则为完成按钮
                if (isManager) {
                    finish();
                } else {
                    //设置编辑状态
                    editMode = !editMode;
                    //更新icon
                    setTintedImage(im_action, editMode ? R.drawable.ic_check_white_24dp : R.drawable.ic_pen_white_24dp, ThemeUtils.getColorById(activity, R.color.day_content_text));
                    if (null != adapter) {
                        adapter.isEditMode = editMode;
                        refreshAdapter();
                    }
                }
                break;
            case R.id.bt_add_classify:
                //新增标签
                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                // The input must be 1 to 16 characters, and the limit is highlighted in the
                // warning colour.
                builder.title("新增标签")
                        .inputRangeRes(1, 16, R.color.color_dialog_warning)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("标签名称", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        //添加标签到数据库
                        ClassifyBean classifyBean = new ClassifyBean();
                        // The num comes from HnRandom as a string. The position equals the current
                        // size, so with 5 tags the new one gets position 5, which is its index
                        // after the add.
                        classifyBean.setNum(String.valueOf(HnRandom.instance.generate()));
                        classifyBean.setIcon("");
                        classifyBean.setPosition(classifies.size());
                        classifyBean.setName(input.toString());
                        classifyBean.setIsChecked(0);
                        classifies.add(classifyBean);

                        // 开启同步时记录新增操作
                        if (SyncSettings.getInstance().isSyncEnabled()) {
                            OperateBean operateBean = new OperateBean();
                            operateBean.setDataType("classify");
                            operateBean.setOperateType("add");
                            operateBean.setNum(classifyBean.getNum());
                            operateBean.setData(com.alibaba.fastjson.JSON.toJSONString(classifyBean));
                            operateBean.setcTime(String.valueOf(TimeUtils.currentTime()));
                            PayResultActivity.a.W("syncTime", operateBean.getcTime());
                            operateBean.save();
                        }

                        classifyBean.save();
                        // Setting this makes onDestroy also post a ClassifyChangeEvent.
                        changed = true;
                        refreshAdapter();
                    }
                }).positiveText("确定");
                builder.show();
                break;
        }
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source,
                                 int from, RecyclerView.ViewHolder target, int to) {
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder source,
                                int position) {
        // Shows the row's move background while it is dragged; onItemDragEnd hides it again.
        View moveBg = source.itemView.findViewById(R.id.view_move_bg);
        moveBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder,
                              int position) {
        View moveBg = viewHolder.itemView.findViewById(R.id.view_move_bg);
        moveBg.setVisibility(View.GONE);
        // Every bean is renumbered from its list index and saved, not just the moved one. For
        // example, dragging index 4 to 0 leaves the old items 0 to 3 at positions 1 to 4.
        for (int i = 0; i < classifies.size(); i++) {
            ClassifyBean classifyBean = classifies.get(i);
            classifyBean.setPosition(i);

            // 开启同步时记录更新操作
            if (SyncSettings.getInstance().isSyncEnabled()) {
                SyncRecorder.getInstance().recordClassifyChange(classifyBean);
            }

            classifyBean.save();
        }

        this.changed = true;
    }

    /**
     * Back is routed through handleBack, so it leaves edit mode first instead of closing the
     * screen.
     */
    @Override
    public void onBackPressed() {
        //禁止默认回退
        handleBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        checkedBeans.clear();
        ClassifyEvent event = new ClassifyEvent();
        // This flag is set as soon as any single bean is checked.
        boolean isCheckedAll = false;
        if (null != classifies && classifies.size() > 0) {
            for (ClassifyBean classify : classifies) {
                if (1 == classify.getIsChecked()) {
                    isCheckedAll = true;
                    checkedBeans.add(classify);
                }
            }
        }

        // With checked nums 12 and 34 the buffer is "12,34,", and the substring drops the trailing
        // comma to give "12,34". With nothing checked, an empty string is posted.
        String checkClass = "";
        if (isCheckedAll && checkedBeans.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (ClassifyBean classify : checkedBeans) {
                stringBuffer.append(classify.getNum());
                stringBuffer.append(",");
            }
            String buffer = stringBuffer.toString();
            checkClass = buffer.substring(0, buffer.length() - 1);
        }
        event.setClassifyNums(checkClass);
        // The ClassifyEvent is posted on every destroy, whether or not the selection changed.
        EventBus.getDefault().post(event);

        if(changed){
            EventBus.getDefault().post(new ClassifyChangeEvent());
        }
    }

    /**
     * The null check covers calls made before onCreate has created the adapter.
     */
    public void refreshAdapter() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * In manager mode this always finishes. Otherwise the first call leaves edit mode and restores
     * the pen icon, and a call outside edit mode finishes.
     */
    public final void handleBack() {
        if (isManager) {
            finish();
        } else {
            if (editMode) {
                //退出编辑模式
                setTintedImage(im_action, R.drawable.ic_pen_white_24dp, ThemeUtils.getColorById(activity, R.color.day_content_text));
                //设置编辑状态
                editMode = !editMode;
                if (null != adapter) {
                    adapter.isEditMode = editMode;
                    refreshAdapter();
                }
            } else {
                finish();
            }
        }
    }
}
