package com.stickers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.traditionaldress.photosuit.R;
import com.view.StickerView;

import sticker.core.TextSticker;

/**
 * Types a line of text that goes onto the sticker layer as a text sticker.
 */
public class TextFragment extends Fragment implements View.OnClickListener {

    private EditText editText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_fragment, container, false);
        editText = (EditText) view.findViewById(R.id.text_input);
        view.findViewById(R.id.text_add).setOnClickListener(this);
        return view;
    }

    /** Empty text adds nothing; either way the overlay closes. */
    @Override
    public void onClick(View view) {
        String text = editText.getText().toString().trim();
        StickerView stickerView = StickerController.stickerView();
        if (!text.isEmpty() && stickerView != null) {
            stickerView.addSticker(new TextSticker(getContext()).setText(text));
        }
        getActivity().onBackPressed();
    }
}
