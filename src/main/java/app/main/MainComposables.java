/*
 * Builds the two p_2 values once, at class load, by passing each lambda singleton and its numeric
 * key to c_2.c. The getters return the public static fields, which are not final.
 */
package app.main;

import O.c_2;

import uc.p_2;

/**
 * Composable lambda singletons used by MainActivity.
 */
public final class MainComposables {

    public static final MainComposables INSTANCE = new MainComposables();

    public static p_2 mainContent =
            c_2.c(
                    2092188648,
                    false,
                    MainContentLambda.INSTANCE);

    public static p_2 mainBottomBar =
            c_2.c(
                    1663176048,
                    false,
                    MainBottomBarLambda.INSTANCE);

    public final p_2 getMainContent() {
        return mainContent;
    }

    public final p_2 getMainBottomBar() {
        return mainBottomBar;
    }
}
