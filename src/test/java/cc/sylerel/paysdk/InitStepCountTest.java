/*
 * Builds a private SdkCallbackDispatcher by reflection and attaches a proxy callback that records
 * each invoked method name with its first argument. It then feeds the dispatcher numbered events.
 * The tests check the init outcome: 100002 then 100001 sums to 3 and reports onInitResult 0, while
 * 100001 alone sums to 2 and reports nothing.
 */
package cc.sylerel.paysdk;

import com.galvafen.sdk.IGalvaFenSDKCallBack;
import com.galvafen.sdk.common.SdkCallbackDispatcher;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The init events' sum: 100001 adds 2, 100002 adds 1; 3 is failure, 4 success, anything else nothing. */
public class InitStepCountTest extends SdkTestBase {

    /** A fresh dispatcher fed the events; returns the init results it reported. */
    private static List<String> feed(int... events) throws Exception {
        final List<String> results = new ArrayList<String>();
        // The declared no-argument constructor is made accessible so that each feed call works on
        // a new dispatcher instance.
        Constructor<SdkCallbackDispatcher> make = SdkCallbackDispatcher.class.getDeclaredConstructor();
        make.setAccessible(true);
        SdkCallbackDispatcher dispatcher = make.newInstance();
        dispatcher.setCallBack((IGalvaFenSDKCallBack) Proxy.newProxyInstance(IGalvaFenSDKCallBack.class.getClassLoader(),
                new Class<?>[]{IGalvaFenSDKCallBack.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        // Every callback method is recorded as its name plus its first argument,
                        // for example "onInitResult 0".
                        results.add(m.getName() + " " + args[0]);
                        return null;
                    }
                }));
        for (int e : events) {
            dispatcher.onSdkEvent(e, "event " + e);
        }
        return results;
    }

    @Test
    public void aFailedUserComponentGivesFailure() throws Exception {
        // 100002 adds 1 and 100001 adds 2, a sum of 3, which the dispatcher reports as failure
        // with argument 0.
        assertEquals(Collections.singletonList("onInitResult 0"), feed(100002, 100001));
    }

    @Test
    public void otherSumsReportNothing() throws Exception {
        assertEquals(Collections.emptyList(), feed(100001));
    }
}
