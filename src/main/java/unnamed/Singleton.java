/*
 * Creates one shared instance on first use; getInstance is synchronized, so concurrent first calls
 * cannot create two.
 */
package unnamed;

public final class Singleton
{

    private static Singleton instance;

    private Singleton()
    {
    }

    public static synchronized Singleton getInstance()
    {
        if (instance == null)
        {
            instance = new Singleton();
        }
        return instance;
    }
}
