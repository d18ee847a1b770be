/*
 * Posted by BaseToast after each show; when run, it hides the owner's view.
 */
package com.calratro.iot.user.widget.toast;

class DismissTask implements Runnable{
    final BaseToast owner;

    DismissTask(BaseToast owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hideView();
    }
}
