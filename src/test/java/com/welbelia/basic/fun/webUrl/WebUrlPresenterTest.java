/*
 * Checks that a web-URL presenter attached to a recording view with a logged-in user fetches the
 * URL for its type. It reports the outcome through one of three view callbacks: detail, empty or
 * fail. The recording view stands in for the UI, and each test asserts the callback names it
 * logged. A second test checks that the request argument writes the notice id into its JSON body.
 */
package com.welbelia.basic.fun.webUrl;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.welbelia.basic.fun.webUrl.bean.WebUrlBean;
import com.welbelia.basic.fun.webUrl.model.WebUrlServerInterface;
import com.welbelia.basic.fun.webUrl.presenter.WebUrlPresenter;
import com.welbelia.basic.fun.webUrl.view.inter.WebUrlView;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.testing.AppTestBase;
import com.welbelia.testing.RecordingView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WebUrlPresenterTest extends AppTestBase {

    /**
     * Gson reads the lenient JSON literal, so only the id and the given token are set. Tests vary
     * the token to make the server accept or refuse the request.
     */
    private static UserBean user(String token) {
        return new Gson().fromJson("{UserId:'U1001',UserToken:'" + token + "'}", UserBean.class);
    }

    @Test
    public void loadsTheUrlOfATypeAfterLoginAndATypeWithoutOneIsEmpty() {
        RecordingView view = RecordingView.create().loginAs(user("tk-3f9a1c"));
        WebUrlPresenter presenter = new WebUrlPresenter(2);
        presenter.attachView(view.as(WebUrlView.class));
        presenter.updateWebUrlDetail();
        assertEquals("http://127.0.0.1:8765/pages/easylife.html", presenter.getWebUrlBean().getWebUrl());
        assertTrue(view.called("showWebUrlDetailUi"));
        // The argument list runs parallel to the call list, so the detail callback's own argument
        // is found at the same index.
        assertTrue(view.args.get(view.calls.indexOf("showWebUrlDetailUi")) instanceof WebUrlBean);

        // Type 9 reuses the same view, so this check reads the most recent call and passes only if
        // the empty callback was logged last.
        WebUrlPresenter none = new WebUrlPresenter(9);
        none.attachView(view.as(WebUrlView.class));
        none.updateWebUrlDetail();
        assertEquals("showEmptyWebUrlDetailUi", view.last());
    }

    @Test
    public void theRequestCarriesTheNoticeId() {
        WebUrlServerInterface.GetWebUrlArg arg = new WebUrlServerInterface.GetWebUrlArg(user("tk-3f9a1c"), 1);
        arg.setHSCNoticeId(42);
        // The first HTTP request argument holds the JSON body. Parsing it back checks both the
        // field name and the value 42.
        String jsonData = new WebUrlServerInterface.GetWebUrl(arg).getHttpRequestArgs()[0].getValue();
        assertEquals(42, new JsonParser().parse(jsonData).getAsJsonObject().get("HSCNoticeId").getAsLong());
    }

    @Test
    public void aTokenNobodyHoldsFails() {
        RecordingView view = RecordingView.create().loginAs(user("stale"));
        WebUrlPresenter presenter = new WebUrlPresenter(2);
        presenter.attachView(view.as(WebUrlView.class));
        presenter.updateWebUrlDetail();
        assertTrue(view.called("showFailWebUrlDetailUi"));
    }
}
