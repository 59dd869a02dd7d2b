package server.Management.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Enterprise Bean: DBSequence
 */
public class DBSequenceBean implements SessionBean {
	SessionContext sessionContext;
	// logging Object
	private static final transient Log logger_ = LogFactory.getLog(DBSequenceBean.class);

	public void ejbCreate() throws CreateException {}

	public void ejbRemove() {}

	public void ejbActivate() {}

	public void ejbPassivate() {}

	public void setSessionContext(SessionContext ctx) {
		sessionContext = ctx;
	}

	/**
	 * Increments and returns the named counter in the sequence table. An unknown name starts at
	 * 1000, so its first value is 1001. Any error is logged and gives null; the connection is
	 * closed in either case.
	 */
	public Long getSequence(String name)
	{
		logger_.info("getSequence "+name);
		
		Connection con = null;
		try
		{
			Long returnvalue = null;
			Context ctx = new InitialContext();
			// The data source must be bound under this JNDI name in the bean's environment.
			DataSource ds = (DataSource) ctx.lookup("java:comp/env/MySqlDS");
			con = ds.getConnection();
			
			String exists = "Select value from sequence where name = ?";
			PreparedStatement stmtE = con.prepareStatement(exists);
			stmtE.setString(1, name);
			ResultSet rsetE = stmtE.executeQuery();
			//if no entry in sequence table create one...
			if (rsetE == null || rsetE.next() == false) {
				logger_.debug("!rsetE.next()--> Creating new Sequence");
				PreparedStatement stmtInsert = con.prepareStatement("Insert into sequence values(?,'1000')");
				stmtInsert.setString(1, name);
				stmtInsert.executeUpdate();
				stmtInsert.close();
			}
			stmtE.close();
			
			//open cursor for locking change of value column...
			String updateQuery = "Select value from sequence where name = ? for Update";
			// FOR UPDATE locks the row until the transaction ends, so concurrent callers read and
			// increment it one after another.
			PreparedStatement stmt = con.prepareStatement(updateQuery);
			stmt.setString(1, name);
			ResultSet rset = stmt.executeQuery();
			// If several rows share the name, each is incremented and the value of the last one is
			// returned.
			while (rset.next()) {
				long value = rset.getLong("value");
				value++;
				returnvalue = new Long(value);
				String updateSql = "update sequence set value = ? where name = ?";
				PreparedStatement stmtUpdate = con.prepareStatement(updateSql);
				stmtUpdate.setLong(1, value);
				stmtUpdate.setString(2, name);
				stmtUpdate.executeUpdate();
				stmtUpdate.close();
			}
			stmt .close ();
			return returnvalue;
		}
		catch(Exception e)
		{
			logger_.error("Exception in getSequence:"+ e);
			return null;
		}
		finally
		{
			// the connection goes back on success and on error
			try
			{
				if (con != null)
					con.close();
			}
			catch(Exception e)
			{
				logger_.error("Exception in getSequence:"+ e);
			}
		}
	}
}
