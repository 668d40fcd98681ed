/*
 * Callback that tweets through the Twitter14034 host when its session is authorized, and otherwise
 * starts the host's authorization.
 */
package com.mivorio.dev3.app1625;

final class TwitterTriggerD implements ActionCallback
{

    TwitterTriggerD(Twitter14034 host)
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

    final Twitter14034 owner;
}
