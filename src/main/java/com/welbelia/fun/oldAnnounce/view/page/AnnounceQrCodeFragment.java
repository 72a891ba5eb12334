/*
 * Draws one class's QR code and opens its signer information when tapped. The class bean arrives
 * serialized in the arguments; onViewCreated shows the class name, turns the bean's QR text into a
 * bitmap through encode, and on a tap builds the signer-information page from the same text. No
 * server data is loaded here, so the presenter is the plain base one.
 */
package com.welbelia.fun.oldAnnounce.view.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * The QR code of one class. Tapping the code opens its signer information.
 */
public class AnnounceQrCodeFragment extends AnnounceBaseFragment<BaseView, BasePresenter<BaseView>> {

    public static final String PAGE_TAG = AnnounceQrCodeFragment.class.getSimpleName();
    private static final String ARG_BEAN = "bean";
    /**
     * Width and height in pixels of the requested matrix and of the bitmap.
     */
    private static final int QR_CODE_SIZE = 240;

    @Override
    public BasePresenter<BaseView> createPresenter() {
        // A plain presenter, since this page loads nothing itself.
        return new BasePresenter<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.announce_fragment_qr_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.announce_text_qr_code);
        // The class bean written by the Builder; it supplies both the name and the code text.
        final AnnounceClassListBean bean = (AnnounceClassListBean) getArguments().getSerializable(ARG_BEAN);
        ((TextView) view.findViewById(R.id.nameTv_announce_fragment_qr_code)).setText(bean.getClassName());
        ImageView qrCodeIv = view.findViewById(R.id.qrCodeIv_announce_fragment_qr_code);
        try {
            // Encoding runs on the main thread each time the view is created.
            qrCodeIv.setImageBitmap(encode(bean.getQRCode()));
        } catch (WriterException e) {
            // On an encoding failure the error text is shown and the image view gets no bitmap,
            // though the tap listener below is still set.
            showInfo(e.toString());
        }
        qrCodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signer page gets the raw QR text, which its presenter sends to the server.
                new AnnounceSignerInfoFragment.Builder(getActivity(), bean.getQRCode()).display();
            }
        });
    }

    /**
     * Turns the matrix into pixels row by row at index y * 240 + x; e.g. x = 3, y = 2 lands at 2 *
     * 240 + 3 = 483. Set cells become black, others white, 57,600 pixels in all.
     */
    private static Bitmap encode(String content) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE);
        int[] pixels = new int[QR_CODE_SIZE * QR_CODE_SIZE];
        for (int y = 0; y < QR_CODE_SIZE; y++) {
            for (int x = 0; x < QR_CODE_SIZE; x++) {
                pixels[y * QR_CODE_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // ARGB_8888 keeps the exact BLACK and WHITE ints written above.
        return Bitmap.createBitmap(pixels, QR_CODE_SIZE, QR_CODE_SIZE, Bitmap.Config.ARGB_8888);
    }

    public static class Builder extends AnnounceFragmentBuilder<AnnounceQrCodeFragment> {
        private final Bundle mArgs = new Bundle();

        /**
         * The bean must be Serializable to go into the Bundle.
         */
        public Builder(Context context, AnnounceClassListBean bean) {
            super(context);
            mArgs.putSerializable(ARG_BEAN, bean);
        }

        @Override
        public AnnounceQrCodeFragment create() {
            AnnounceQrCodeFragment fragment = new AnnounceQrCodeFragment();
            fragment.setArguments(mArgs);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
