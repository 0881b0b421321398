/*
 * Stand-in: the account table of the sign-in service and the promo backend, which can't be had here.
 * The sign-in stand-in checks passwords against it and hands out sessions (bduss) that the promo
 * stand-in server then knows.
 */
package stub.promo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Users {
    private static final Map<String, String[]> accounts = new HashMap<String, String[]>();
    private static final Map<String, String> sessions = new HashMap<String, String>();

    static {
        // name -> password, uid, phone; an account named by its phone number has no username yet
        accounts.put("test", new String[] {"test123", "10001", "13800000001"});
        accounts.put("alice", new String[] {"alice123", "10002", "13800000002"});
        accounts.put("13800000003", new String[] {"phone123", "10003", "13800000003"});
    }

    private Users() {
    }

    /** A new session for a right password, null for an unknown name or a wrong password. */
    public static synchronized String login(String name, String password) {
        String[] account = accounts.get(name);
        if (account == null || !account[0].equals(password)) {
            return null;
        }
        String bduss = UUID.randomUUID().toString().replace("-", "");
        sessions.put(bduss, name);
        return bduss;
    }

    /** The user name of a known session, else null. */
    public static synchronized String nameOf(String bduss) {
        return bduss == null ? null : sessions.get(bduss);
    }

    public static synchronized String uidOf(String name) {
        String[] account = accounts.get(name);
        return account == null ? null : account[1];
    }

    public static synchronized String phoneOf(String name) {
        String[] account = accounts.get(name);
        return account == null ? null : account[2];
    }

    /** The user name of an account's phone number, else null. */
    public static synchronized String nameOfPhone(String phone) {
        for (Map.Entry<String, String[]> account : accounts.entrySet()) {
            if (phone.equals(account.getValue()[2])) {
                return account.getKey();
            }
        }
        return null;
    }

    public static synchronized void logout(String bduss) {
        sessions.remove(bduss);
    }

    /** Adds an account unless the name is taken; false when it is. */
    public static synchronized boolean add(String name, String password, String uid, String phone) {
        if (accounts.containsKey(name)) {
            return false;
        }
        accounts.put(name, new String[] {password, uid, phone});
        return true;
    }

    public static synchronized boolean hasUsername(String name) {
        String[] account = accounts.get(name);
        return account != null && !name.equals(account[2]);
    }

    /** Gives an account without a username this one, its sessions staying; false when the name is taken. */
    public static synchronized boolean rename(String name, String username) {
        if (accounts.containsKey(username)) {
            return false;
        }
        accounts.put(username, accounts.remove(name));
        for (Map.Entry<String, String> session : sessions.entrySet()) {
            if (session.getValue().equals(name)) {
                session.setValue(username);
            }
        }
        return true;
    }

    /** A new session for a known name, checked by another party (an Alipay sign-in), else null. */
    public static synchronized String open(String name) {
        if (!accounts.containsKey(name)) {
            return null;
        }
        String bduss = UUID.randomUUID().toString().replace("-", "");
        sessions.put(bduss, name);
        return bduss;
    }

    public static synchronized int count() {
        return accounts.size();
    }
}
