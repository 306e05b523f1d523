/*
 * Reports which mod loader this build targets; getCurrentTarget returns the fixed string
 * "neoforge".
 */
package architectury_inject_advancedstands_common_acce58c6d6684094bd6dcc02a154f04a_c278321268ec7ba149a008e3d8b8c46a5e4025fc0a09955d5963193a09a4954aadvancedstandscommon10SNAPSHOTdevjar;

public final class PlatformMethods {

    
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
