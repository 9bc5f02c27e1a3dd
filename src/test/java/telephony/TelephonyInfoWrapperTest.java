/*
 * Checks that getOperatorCarrier maps the SIM operator code set on Robolectric's TelephonyManager
 * shadow to a carrier number, with an unlisted code giving 0. The wrapper is built once and
 * reused, so the test also shows that it reads the code afresh on every call.
 */
package telephony;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelephonyInfoWrapperTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final TelephonyInfoWrapper wrapper = new TelephonyInfoWrapper(new TelephonyInfoImpl(context));

    private int carrierOf(String simOperator) {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
        return wrapper.getOperatorCarrier();
    }

    @Test
    public void carrierComesFromTheSimOperator() {
        assertEquals(1, carrierOf("46007"));
        assertEquals(2, carrierOf("46005"));
        assertEquals(3, carrierOf("46009"));
        assertEquals(0, carrierOf("31026"));
    }
}
