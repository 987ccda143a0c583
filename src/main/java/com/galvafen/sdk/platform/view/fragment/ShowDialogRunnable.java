/*
 * Shows the bind-phone fragment's loading dialog when run. The fragment's loadingDialog must
 * already exist by then.
 */
package com.galvafen.sdk.platform.view.fragment;

class ShowDialogRunnable
    implements Runnable
{

    ShowDialogRunnable(GalvaFenBindPhoneFragment bindPhoneFragment)
    {
        
        this.bindPhoneFragment = bindPhoneFragment;
    }

    @Override
    public void run()
    {
        this.bindPhoneFragment.loadingDialog.show();
    }

    final GalvaFenBindPhoneFragment bindPhoneFragment;
}
