/*
 * A name-value pair for one HTTP header whose name is fixed and value mutable, compared by both
 * fields.
 */
package app.net.http;

public class HttpHeader {

    public final String   name;
    public       String   value        ;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }


    @Override
    public boolean equals(Object obj) {
        if(obj == this) return true;
        // Exact class match, so a subclass instance never equals an HttpHeader.
        if (obj ==null || obj.getClass() != HttpHeader.class) return false;


        final  HttpHeader header = (HttpHeader)obj;

               // Each field counts as equal when both are null or equal by equals.
               return ! (name != null ? !name.equals(header.name) :header.name != null)
                             &&!(value != null ? !value.equals(header.value) : header.value!=null);

    }

    @Override
    public int hashCode() {
        int result  = (name !=null ?name.hashCode():0);
        // Consistent with equals; changing value later changes the hash, so a header held in a
        // hash set must not be mutated.
        result = result * 31 +(value !=null ? value.hashCode() :0);
        return result;
    }

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder();

        // Null parts print as empty, so a null name and value give ": ".
        sb.append(name !=null ? name :"");
        sb.append(": ");
        sb.append(value != null ? value:"");
        return sb.toString();

    }




    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }
}
