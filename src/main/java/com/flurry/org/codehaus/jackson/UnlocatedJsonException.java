package com.flurry.org.codehaus.jackson;

/**
 * Exception type for JSON problems that are not linked to a specific 
 * source location.
 */
public class UnlocatedJsonException extends JsonProcessingException 
{
    /**
     * Keep this fixed, or previously serialized instances will fail to deserialize.
     */
    final static long serialVersionUID = 123;

    public UnlocatedJsonException(String msg)
    {
        // A null location marks that no source position is attached.
        super(msg, (JsonLocation) null);
    }
    
    public UnlocatedJsonException(String msg, Throwable rootCause)
    {
        super(msg, (JsonLocation) null, rootCause);
    }

    public UnlocatedJsonException(Throwable rootCause)
    {
        super(rootCause);
    }
}
