/*
 * Stand-in for Twitter's sign-in and status service (OAuth sign-in and status update). Not the real
 * service, and nothing leaves the machine: it runs in the app's process. Signing in issues a new access
 * token; a status posted with an issued token is recorded and returned; any other token is refused.
 */
package twitterservice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class TwitterService {
	private static final Set<String> tokens = new HashSet<String>();
	private static final List<String> statuses = new ArrayList<String>();

	private TwitterService() {
	}

	/** Signs the user in: returns a new access token. */
	public static synchronized String signIn() {
		String token = UUID.randomUUID().toString();
		tokens.add(token);
		return token;
	}

	/** Records the status and returns it; throws IllegalStateException for a token never issued. */
	public static synchronized String updateStatus(String token, String status) {
		if (token == null || !tokens.contains(token)) {
			throw new IllegalStateException("Not signed in");
		}
		statuses.add(status);
		return status;
	}
}
