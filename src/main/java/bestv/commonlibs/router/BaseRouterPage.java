/*
 * Empty subclass of RouterPage that adds no members or behaviour.
 */
package bestv.commonlibs.router;

import com.lanvezo.app.router.RouterPage;

public class BaseRouterPage extends RouterPage {
}
