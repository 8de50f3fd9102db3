package com.ixneren.reader.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixneren.reader.ui.util.GlobalApp;
import com.xiadu.book.R;

/**
 * Asks a new reader for boys' or girls' books. The title, the two groups and the enter button come
 * in one after another; a choice is stored and the main frame opens after the exit animation.
 */
public class UserHobbyActivity extends AnalyticsSupportedActivity {

    /** Called when an animation of the entrance chain ends. */
    abstract class AnimatorEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            onAnimatorEnd(animation);
        }

        public abstract void onAnimatorEnd(Animator animator);
    }

    View tvTitle;
    View tvBoyEnter;
    View tvGirlEnter;
    View rlBoyGroup;
    View rlGirlGroup;
    View tvEnter;
    View rootView;
    /** Runs the next step of the entrance chain (1: girl group, 2: enter button). */
    AnimatorEndListener mEnterListener;
    private boolean leaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_hobby);
        rootView = findViewById(R.id.user_hobby_root);
        tvTitle = findViewById(R.id.user_hobby_title);
        rlBoyGroup = findViewById(R.id.user_hobby_boy_group);
        rlGirlGroup = findViewById(R.id.user_hobby_girl_group);
        tvBoyEnter = findViewById(R.id.user_hobby_boy);
        tvGirlEnter = findViewById(R.id.user_hobby_girl);
        tvEnter = findViewById(R.id.user_hobby_enter);
        tvEnter.setAlpha(0f);

        mEnterListener = new AnimatorEndListener() {
            private int next = 1;

            @Override
            public void onAnimatorEnd(Animator animator) {
                if (next <= 2) {
                    new UserHobbyAnimationEndListener(UserHobbyActivity.this, next++).onAnimatorEnd(animator);
                }
            }
        };
        rlBoyGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("男生");
            }
        });
        rlGirlGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("女生");
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("推荐");
            }
        });
        startAnimator(tvTitle, "alpha", 0, 1, new UserHobbyAnimationEndListener(this, 0));
    }

    private void choose(String hobby) {
        if (leaving) {
            return;
        }
        leaving = true;
        GlobalApp.getInstance().setUserHobby(hobby);
        startAnimator(rootView, "alpha", 1, 0, new UserHobbyStartMainListener(this));
    }

    void startAnimator(View view, String property, float from, float to, AnimatorEndListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(300);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /** Slides view in from offset (pixels, vertical) while it fades in. */
    void startEnterAnimator(View view, int offset) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", offset, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1));
        set.setDuration(300);
        set.start();
    }

    void startMainActivity() {
        Intent intent = new Intent(this, FrameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
