/*
 * Stand-in for the unix server (the Samba domain controller) that the user-management server logs
 * in to over SSH to run its account scripts: an SSH server on Apache MINA SSHD, bound to a
 * loopback address on port 22, speaking the old algorithms of the j2ssh 0.2.9 client
 * (diffie-hellman-group1-sha1, ssh-rsa host key, 3des-cbc or blowfish-cbc, hmac-sha1). It takes
 * one user with one password, runs each command with /bin/sh, answers with its output and exit
 * status and logs each command it runs. It keeps /var/log/usermanagement, where the server sends
 * the output of its scripts.
 */
package ssh;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.apache.sshd.common.cipher.BuiltinCiphers;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.mac.BuiltinMacs;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

public class UnixServerStandIn implements Command, Runnable {

	private final String command;
	private OutputStream out;
	private ExitCallback exit;
	private Process process;

	private UnixServerStandIn(String command) {
		this.command = command;
	}

	/** Arguments: the loopback address to bind, the login user and its password. */
	public static void main(String[] args) throws Exception {
		start(args[0], args[1], args[2]);
		System.out.println("Unix server stand-in ready on " + args[0] + ":22 for " + args[1]);
		Thread.currentThread().join();
	}

	public static SshServer start(String address, String user, String password) throws IOException {
		Files.createDirectories(Paths.get("/var/log/usermanagement"));
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost(address);
		sshd.setPort(22);
		SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider();
		hostKey.setAlgorithm("RSA");
		sshd.setKeyPairProvider(hostKey);
		sshd.setKeyExchangeFactories(Collections.singletonList(ServerBuilder.DH2KEX.apply(BuiltinDHFactories.dhg1)));
		sshd.setSignatureFactories(Collections.singletonList(BuiltinSignatures.rsa));
		sshd.setCipherFactories(Arrays.asList(BuiltinCiphers.tripledescbc, BuiltinCiphers.blowfishcbc));
		sshd.setMacFactories(Collections.singletonList(BuiltinMacs.hmacsha1));
		sshd.setPasswordAuthenticator((name, pass, session) -> user.equals(name) && password.equals(pass));
		sshd.setCommandFactory((channel, command) -> new UnixServerStandIn(command));
		sshd.start();
		return sshd;
	}

	public void start(ChannelSession channel, Environment env) throws IOException {
		System.out.println("[unix server stand-in] " + channel.getSession().getUsername() + " runs: " + command);
		process = new ProcessBuilder("/bin/sh", "-c", command).redirectErrorStream(true).start();
		new Thread(this, "stand-in: " + command).start();
	}

	/** Sends the output of the command (with its errors), then its exit status. */
	public void run() {
		int status = -1;
		try {
			process.getOutputStream().close();
			process.getInputStream().transferTo(out);
			out.flush();
			status = process.waitFor();
		} catch (Exception ex) {
			System.out.println("[unix server stand-in] " + ex);
		}
		System.out.println("[unix server stand-in] exit status " + status + ": " + command);
		exit.onExit(status);
	}

	public void destroy(ChannelSession channel) {
		process.destroy();
	}

	/** The commands read no input. */
	public void setInputStream(InputStream in) {
	}

	public void setOutputStream(OutputStream out) {
		this.out = out;
	}

	public void setErrorStream(OutputStream err) {
	}

	public void setExitCallback(ExitCallback exit) {
		this.exit = exit;
	}
}
