package com.dalronix.vpn;

/** Actions run on an animation. */
public interface AnimationActions {
    interface EndAction {
        void endAnimation();
    }
}
