/*
 * Connects BaseColorSetActivity to its layout. The constructor looks up required views, assigns
 * five fields of the target, and installs a DebouncedClickListener on five views, each forwarding
 * to target.onClick, which switches on the view id. The clickable views are also kept in fields of
 * this class so that unbind can remove their listeners and release every reference.
 */
package cn.valnetec.days.activity.set.puzzle;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import cn.valnetec.days.R;
import cn.valnetec.days.view.OkNiceImageView;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class BaseColorSetActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    public BaseColorSetActivity target;

    /**
     * Kept only so unbind can detach the listeners from these views.
     */
    public View imBackView;
    public View daoRowView;
    public View todayRowView;
    public View zhengRowView;
    public View baseColorRowView;

    public BaseColorSetActivity_ViewBinding(BaseColorSetActivity target, View source) {
        this.target = target;

        // The description strings are used in the error message if a required view is missing from
        // the layout.
        View view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
        target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
        imBackView = view;
        // im_back is both a field and a click source, so its view is cast for the field and also
        // given a listener.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
        // These four views get no listener here; sc_base_color only changes through the
        // view_base_color row handled in onClick.
        target.sc_base_color = Utils.findRequiredViewAsType(source, R.id.sc_base_color, "field 'sc_base_color'", SwitchCompat.class);
        target.niv_color_dao = Utils.findRequiredViewAsType(source, R.id.niv_color_dao, "field 'niv_color_dao'", OkNiceImageView.class);
        target.niv_color_today = Utils.findRequiredViewAsType(source, R.id.niv_color_today, "field 'niv_color_today'", OkNiceImageView.class);
        target.niv_color_zheng = Utils.findRequiredViewAsType(source, R.id.niv_color_zheng, "field 'niv_color_zheng'", OkNiceImageView.class);

        view = Utils.findRequiredView(source, R.id.rl_color_dao, "method 'onClick'");
        daoRowView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_color_today, "method 'onClick'");
        todayRowView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_color_zheng, "method 'onClick'");
        zhengRowView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });

        // The base color row's clicks reach the case in onClick that flips the switch.
        view = Utils.findRequiredView(source, R.id.view_base_color, "method 'onClick'");
        baseColorRowView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        BaseColorSetActivity target = this.target;
        // A second unbind call fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.im_back = null;
        target.sc_base_color = null;
        target.niv_color_dao = null;
        target.niv_color_today = null;
        target.niv_color_zheng = null;

        // Each listener is removed before its reference is dropped, so no view keeps a link back
        // to the activity.
        imBackView.setOnClickListener(null);
        imBackView = null;
        daoRowView.setOnClickListener(null);
        daoRowView = null;
        todayRowView.setOnClickListener(null);
        todayRowView = null;
        zhengRowView.setOnClickListener(null);
        zhengRowView = null;
        baseColorRowView.setOnClickListener(null);
        baseColorRowView = null;

    }
}
