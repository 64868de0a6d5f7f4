/*
 * Binds the add-device screen's views and click handlers by id. The constructor looks up each
 * required view under source, stores five of them in the activity's fields, and gives ten
 * clickable views a DebouncingOnClickListener that forwards to target.doClick, which then branches
 * on the view id. unbind undoes this in reverse: it clears the fields, detaches every listener and
 * drops its own references, and may run only once.
 */
package com.dratelor.adddevice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.person.view.ClearEditText;

public class JVAddDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private JVAddDeviceActivity target;

    /**
     * Each clickable view is kept only so unbind can detach its listener later.
     */
    private View qrCodeView, addDeviceView, addNewDeviceView, layoutQrCodeView, modeWaveView, layoutSoundWaveView,
            modeOtherView, layoutLanScanView, modeApView, layoutApConfigView;

    public JVAddDeviceActivity_ViewBinding(JVAddDeviceActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    public JVAddDeviceActivity_ViewBinding(final JVAddDeviceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or of another type, with a message
        // naming the field, so a layout change fails at bind time.
        target.mInput = Utils.findRequiredViewAsType(source, R.id.et_add_device, "field 'mInput'", ClearEditText.class);
        target.mInput_new = Utils.findRequiredViewAsType(source, R.id.et_add_device_new, "field 'mInput_new'", ClearEditText.class);
        // iv_qr is both a field and a click source, so the found view is stored twice: cast into
        // mQRCode and kept in qrCodeView.
        target.mQRCode = Utils.castView(
                qrCodeView = Utils.findRequiredView(source, R.id.iv_qr, "field 'mQRCode' and method 'doClick'"), R.id.iv_qr, "field 'mQRCode'", ImageView.class);
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a double tap starts only one activity.
        qrCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });

        target.mAddDevice = Utils.castView(addDeviceView = Utils.findRequiredView(
                source, R.id.btn_add, "field 'mAddDevice' and method 'doClick'"), R.id.btn_add, "field 'mAddDevice'", Button.class);
        addDeviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });

        // addByWave is bound as a field only; the eight ids after it get click listeners but no
        // field.
        target.addByWave = Utils.findRequiredViewAsType(source, R.id.add_by_wave, "field 'addByWave'", RelativeLayout.class);
        (addNewDeviceView = Utils.findRequiredView(source, R.id.btn_add_new, "method 'doClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.doClick(p0);
                    }
                });
        (layoutQrCodeView = Utils.findRequiredView(source, R.id.layout_qr_code, "method 'doClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        (modeWaveView = Utils.findRequiredView(source, R.id.mode_wave, "method 'doClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        (layoutSoundWaveView = Utils.findRequiredView(source, R.id.layout_sound_wave, "method 'doClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        (modeOtherView = Utils.findRequiredView(source, R.id.mode_other, "method 'doClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        (layoutLanScanView = Utils.findRequiredView(source, R.id.layout_lan_scan, "method 'doClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        (modeApView = Utils.findRequiredView(source, R.id.mode_ap, "method 'doClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        (layoutApConfigView = Utils.findRequiredView(source, R.id.layout_ap_config, "method 'doClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the field into a local before nulling it, so a second unbind finds null and
        // throws.
        JVAddDeviceActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields lets the activity drop its view references once unbound.
        target.mInput = null;
        target.mInput_new = null;
        target.mQRCode = null;
        target.mAddDevice = null;
        target.addByWave = null;

        // Removing each listener stops a late click from reaching doClick on an unbound activity.
        qrCodeView.setOnClickListener(null);
        qrCodeView = null;
        addDeviceView.setOnClickListener(null);
        addDeviceView = null;
        addNewDeviceView.setOnClickListener(null);
        addNewDeviceView = null;
        layoutQrCodeView.setOnClickListener(null);
        layoutQrCodeView = null;
        modeWaveView.setOnClickListener(null);
        modeWaveView = null;
        layoutSoundWaveView.setOnClickListener(null);
        layoutSoundWaveView = null;
        modeOtherView.setOnClickListener(null);
        modeOtherView = null;
        layoutLanScanView.setOnClickListener(null);
        layoutLanScanView = null;
        modeApView.setOnClickListener(null);
        modeApView = null;
        layoutApConfigView.setOnClickListener(null);
        layoutApConfigView = null;
    }
}
