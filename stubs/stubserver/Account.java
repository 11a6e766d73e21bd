/*
 * Part of the stub SDK server (a stand-in: the real SDK server is not rebuilt): one account it keeps
 * in memory.
 */
package stubserver;

public final class Account {
    public final long id;
    public final String name;
    public String password;
    public String session = "";
    public String phone = "";

    Account(long id, String name, String password) {
        this.id = id;
        this.name = name;
        this.password = password;
    }
}
