/*
 * Callback that tweets through the Twitter8305 host when its session is authorized, and otherwise
 * starts the host's authorization.
 */
package com.mivorio.dev3.app1625;

final class TwitterTriggerG implements ActionCallback
{

    TwitterTriggerG(Twitter8305 host)
    {
        owner = host;
    }

    @Override
    public final void execute()
    {
        if(owner.session.isAuthorized())
            owner.tweet();
        else
            owner.authorize();
    }

    final Twitter8305 owner;
}
