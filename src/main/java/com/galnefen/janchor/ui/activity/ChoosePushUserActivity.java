/*
 * Screen for picking push recipients from a user list passed in the Intent under "list". Users are
 * sorted and grouped by initial, with floating section headers and a letter index bar for jumping.
 * A search box in the list header filters by account substring after a 600 ms pause, working off
 * the main thread. Tapping a row toggles its chosen flag and updates the complete button and the
 * line of chosen accounts. Completing returns the full list, with its flags, as the result under
 * the same "list" key.
 */
package com.galnefen.janchor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnefen.janchor.R;
import com.galnefen.janchor.adapter.ChoiceUserAdapter;
import com.galnefen.janchor.base.activity.BaseActivity;
import com.galnefen.janchor.beans.UserManagerRowsBean;
import com.galnefen.janchor.popupWindow.IndexbarOverLayPopWindow;
import com.galnefen.janchor.view.RecycleViewDivider;
import com.galnefen.janchor.view.common.ContactsUtils;
import com.galnefen.janchor.view.common.FloatingBarItemDecoration;
import com.galnefen.janchor.view.common.IndexBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Describe：选择推送人
 */

public class ChoosePushUserActivity extends BaseActivity {


    @BindView(R.id.rc_list)
    SwipeRecyclerView rcList;
    @BindView(R.id.index_bar)
    IndexBar indexBar;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_complete)
    TextView txtComplete;
    @BindView(R.id.cs_bottom)
    ConstraintLayout csBottom;

    public static final int CHOOSE_USER_REQUEST_CODE = 60101;
    private LinearLayoutManager mLayoutManager;
    /**
     * datas is the full list from the intent. searchList is what is shown: either datas itself or
     * a filtered list of the same bean objects, so a flag toggled through searchList is also seen
     * in datas.
     */
    private List<UserManagerRowsBean> datas = new ArrayList<>();
    private FloatingBarItemDecoration floatingBarItemDecoration;
    private EditText editText;
    private ConstraintLayout csChecked;
    private TextView txtChecked;
    private View searchView;
    private IndexbarOverLayPopWindow indexbarOverLayPopWindow;
    /**
     * Maps an adapter position to the section letter drawn above it. preOperation rebuilds it, and
     * FloatingBarItemDecoration gets this same instance.
     */
    private LinkedHashMap<Integer, String> mHeaderMap;
    private List<UserManagerRowsBean> searchList = new ArrayList<>();
    private ChoiceUserAdapter choiceUserAdapter;



    @Override
    @SuppressLint("CheckResult")
    protected void initView(Bundle savedInstanceState) {
        searchView = LayoutInflater.from(this).inflate(R.layout.header_search_and_checked_user, null);
        editText = (EditText) searchView.findViewById(R.id.ed_search);
        // The filter reads datas when each debounced query arrives, not when the pipeline is
        // built. It therefore sees the list assigned from the intent a few lines below.
        RxTextView.textChanges(editText)
                .debounce(600, TimeUnit.MILLISECONDS)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<String, List<UserManagerRowsBean>>() {
                    @Override
                    public List<UserManagerRowsBean> apply(String s) {
                        List<UserManagerRowsBean> result = new ArrayList<>();
                        // The account match is a plain case-sensitive contains. An empty query
                        // hands back datas itself, so the sort in preOperation then reorders
                        // datas.
                        if (!TextUtils.isEmpty(s)) {
                            for (UserManagerRowsBean bean : datas) {
                                String account = bean.getAccount();
                                if (account != null && account.contains(s)) {
                                    result.add(bean);
                                }
                            }
                        } else {
                            result = datas;
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UserManagerRowsBean>>() {
                    @Override
                    public void accept(List<UserManagerRowsBean> userManagerRowsBeans) throws Exception {
                        // The new list must be sorted and its header positions rebuilt by
                        // preOperation before the decoration and the adapter see it, or headers
                        // would sit at stale positions.
                        searchList = userManagerRowsBeans;
                        preOperation();
                        floatingBarItemDecoration.setmList(mHeaderMap);
                        choiceUserAdapter.setNewData(searchList);
                    }
                });

        txtChecked = (TextView) searchView.findViewById(R.id.txt_choiced_user);
        csChecked = (ConstraintLayout) searchView.findViewById(R.id.cs_checked);
        csChecked.setVisibility(View.GONE);

        // Both lists start as the same instance read from the intent.
        datas = getIntent().getParcelableArrayListExtra("list");
        txtChecked.setText(getCheckedUser());
        searchList = datas;
        // The map must exist before preOperation fills it and before the decoration is built with
        // it below.
        if (mHeaderMap == null) {
            mHeaderMap = new LinkedHashMap<>();
        }
        preOperation();


        txtTitle.setText("选择推送人");
        imgLeft.setVisibility(View.VISIBLE);

        // The button is enabled and shows the count only when something is chosen. With 3 chosen
        // it reads "完成(3)", and with none it is disabled and the chosen-users line is hidden.
        if (getCheckedCount() == 0) {
            txtComplete.setBackground(getResources().getDrawable(R.drawable.bg_btn_choice_user_sure_unenable));
            txtComplete.setEnabled(false);
            txtComplete.setText("完成");
            csChecked.setVisibility(View.GONE);
        } else {
            txtComplete.setBackground(getResources().getDrawable(R.drawable.bg_btn_choice_user_sure));
            txtComplete.setEnabled(true);
            txtComplete.setText("完成" + "(" + getCheckedCount() + ")");
            csChecked.setVisibility(View.VISIBLE);
            txtChecked.setText(getCheckedUser());
        }



        mLayoutManager = new LinearLayoutManager(this);
        rcList.setLayoutManager(mLayoutManager);
        rcList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, Color.parseColor("#dfe3e8"), 15));
        floatingBarItemDecoration = new FloatingBarItemDecoration(this, mHeaderMap);
        rcList.addItemDecoration(floatingBarItemDecoration);

        choiceUserAdapter = new ChoiceUserAdapter(searchList);
        rcList.setAdapter(choiceUserAdapter);
        choiceUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Subtracts one because the search view added as a header takes position 0, so row
                // position p shows searchList item p-1.
                UserManagerRowsBean userManagerRowsBean = searchList.get(position - 1);
                userManagerRowsBean.setChoose(!userManagerRowsBean.isChoose());
                choiceUserAdapter.notifyDataSetChanged();
                int checkedCount = getCheckedCount();
                if (checkedCount == 0) {
                    txtComplete.setBackground(getResources().getDrawable(R.drawable.bg_btn_choice_user_sure_unenable));
                    txtComplete.setEnabled(false);
                    txtComplete.setText("完成");
                    csChecked.setVisibility(View.GONE);
                } else {
                    txtComplete.setBackground(getResources().getDrawable(R.drawable.bg_btn_choice_user_sure));
                    txtComplete.setEnabled(true);
                    txtComplete.setText("完成" + "(" + checkedCount + ")");
                    csChecked.setVisibility(View.VISIBLE);
                    txtChecked.setText(getCheckedUser());
                }
            }
        });
        // Adding the search view as a header puts it at position 0, which matches the empty-string
        // entry preOperation stores under key 0.
        rcList.addHeaderView(searchView);
        indexBar.setNavigators(ContactsUtils.getIndexList());
        indexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                indexbarOverLayPopWindow.setString(s);
                indexbarOverLayPopWindow.showPopup(ChoosePushUserActivity.this);
                // Scrolls to the first position whose header equals the touched letter. A letter
                // with no users finds no entry and leaves the list where it is.
                for (Integer integer : mHeaderMap.keySet()) {
                    if (mHeaderMap.get(integer).equals(s)) {
                        mLayoutManager.scrollToPositionWithOffset(integer, 0);
                        break;
                    }
                }
            }

            @Override
            public void onTouchingStart(String s) {
                indexbarOverLayPopWindow.setString(s);
                indexbarOverLayPopWindow.showPopup(ChoosePushUserActivity.this);
            }

            @Override
            public void onTouchingEnd(String s) {
                indexbarOverLayPopWindow.dismiss();
            }
        });
        // Created after the listener is attached. It is used only when the index bar is touched.
        indexbarOverLayPopWindow = new IndexbarOverLayPopWindow(this);
    }


    /**
     * The list must be an ArrayList at runtime, because it is cast to one to be put in the Intent.
     */
    public static Intent newInstance(Activity activity, List<UserManagerRowsBean> list) {
        Intent intent = new Intent(activity, ChoosePushUserActivity.class);
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_push_user;
    }


    @OnClick({R.id.txt_cancel, R.id.txt_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel:
                finish();
                break;
            case R.id.txt_complete:
                Intent intent = new Intent();
                // Returns datas rather than searchList, so the caller gets every user, including
                // ones hidden by the current filter, with their chosen flags.
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) datas);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }


    /**
     * 统计选择数量
     */
    private int getCheckedCount() {
        // Counts only searchList, so while a filter is active the count covers just the users
        // shown.
        int count = 0;
        for (UserManagerRowsBean bean : searchList) {
            if (bean.isChoose()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取选择的人
     */
    private String getCheckedUser() {
        // Joins chosen accounts with commas in list order. For example, chosen "li" and "wang"
        // give "li,wang", and no choices give "".
        StringBuffer stringBuffer = new StringBuffer();
        for (UserManagerRowsBean bean : searchList) {
            if (bean.isChoose()) {
                if (!TextUtils.isEmpty(stringBuffer)) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(bean.getAccount());
            }
        }
        return stringBuffer.toString();
    }


    /**
     * Sorts searchList by the beans' natural order, then keys each section start by adapter
     * position. Key 0 holds "" for the search header, key 1 holds the first user's initial, and
     * key i+1 is added wherever user i's initial differs, ignoring case, from user i-1's. For
     * example, initials A, A, B give {0:"", 1:"A", 3:"B"}.
     */
    private void preOperation() {

        // Clearing first keeps positions from an earlier filter from surviving. An empty list
        // leaves the map empty, without even the key 0 entry.
        mHeaderMap.clear();
        if (searchList.size() == 0) {
            return;
        }
        Collections.sort(searchList);
        addHeaderToList(0, "");
        addHeaderToList(1, searchList.get(0).getInitial());

        for (int i = 1; i < searchList.size(); i++) {
            if (!searchList.get(i - 1).getInitial().equalsIgnoreCase(searchList.get(i).getInitial())) {
                //第一个和第二个处理完了，只有header的地方加入header
                addHeaderToList(i + 1, searchList.get(i).getInitial());
            }
        }
    }

    private void addHeaderToList(final int index, final String header) {
        mHeaderMap.put(index, header);
    }
}
