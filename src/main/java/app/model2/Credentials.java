/*
 * Serializable holder for connection settings and login values. All fields are public and mutable,
 * and the no-argument constructor leaves them null or 0.
 */
package app.model2;

import java.io.Serializable;

public class Credentials implements Serializable
{
        public String user;
        public String password;

        public String token;
        public String host;
        public int port;

        public Credentials(){

        }
        /**
         * Arguments come in the order host, user, port, token, password, which differs from the
         * field order.
         */
        public Credentials(String host,String user,int port,String token,String password){
                this.host = host;
                this.user = user;
                this.port = port;
                this.password = password;
                this.token = token;
        }
        public void setToken(String s) {
                this.token = s ;
        }
}
