package unnamed;

/**
 * SessionHolder 持有的会话
 */
public class Session {
}
