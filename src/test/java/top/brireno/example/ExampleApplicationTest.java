/*
 * Integration tests that boot the example with a freshly generated RSA key and drive it through
 * MockMvc. The key pair is created once per class, its public modulus reaches the application as a
 * dynamic property before the context starts, and token() signs tokens with a chosen expiry. Some
 * failures come back as JSON error bodies, others escape perform as exceptions, so each test uses
 * the matching assertion.
 */
package top.brireno.example;

import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.SignatureException;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import top.brireno.tools.exception.ToolsException;
import top.brireno.tools.model.UserTokenConfigProperties;
import top.brireno.tools.service.JwtTokenParserServiceImpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest
@AutoConfigureMockMvc
class ExampleApplicationTest {

    /**
     * Its public modulus configures the application; its private key signs the tokens.
     */
    static final KeyPair KEY_PAIR = newKeyPair();

    @Autowired
    private MockMvc mockMvc;

    @DynamicPropertySource
    static void secretKey(DynamicPropertyRegistry registry) {
        // toByteArray adds a leading zero sign byte for this 2048-bit modulus, giving 257 bytes,
        // and the bytes are sent as they are.
        byte[] modulus = ((RSAPublicKey) KEY_PAIR.getPublic()).getModulus().toByteArray();
        // Unpadded Base64URL, as secretKey expects; registered before the context starts.
        registry.add("user.token.secret-key", () -> Base64.getUrlEncoder().withoutPadding().encodeToString(modulus));
    }

    static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String token(PrivateKey key, long expSeconds) {
        // Signs with RS256; expSeconds is epoch seconds, times 1000 because Date takes
        // milliseconds, and exp stores whole seconds again.
        return Jwts.builder().claim("userId", "42").claim("username", "tom").claim("email", "tom@example.com")
                .claim("perms", "user:read").setExpiration(new Date(expSeconds * 1000))
                .signWith(SignatureAlgorithm.RS256, key).compact();
    }

    static long inAnHour() {
        // Epoch seconds one hour ahead, matching token's expSeconds unit.
        return System.currentTimeMillis() / 1000 + 3600;
    }

    static String expiredToken() {
        return token(KEY_PAIR.getPrivate(), System.currentTimeMillis() / 1000 - 60);
    }

    @Test
    void validTokenGivesUserIdAndInfo() throws Exception {
        // exp is kept so the /info check can expect the same second count back as the expired
        // field.
        long exp = inAnHour();
        String bearer = "Bearer " + token(KEY_PAIR.getPrivate(), exp);
        mockMvc.perform(get("/user").header("Authorization", bearer)).andExpect(content().string("42"));
        mockMvc.perform(get("/info").header("Authorization", bearer))
                .andExpect(jsonPath("$.userId").value("42"))
                .andExpect(jsonPath("$.username").value("tom"))
                .andExpect(jsonPath("$.email").value("tom@example.com"))
                .andExpect(jsonPath("$.perms").value("user:read"))
                .andExpect(jsonPath("$.expired").value(String.valueOf(exp)));
    }

    @Test
    void permissionsPassWithUserAndExpiredTokenIsRefused() throws Exception {
        mockMvc.perform(get("/perms").header("Authorization", "Bearer " + token(KEY_PAIR.getPrivate(), inAnHour())))
                .andExpect(content().string("user:read"));
        String expired = "Bearer " + expiredToken();
        // Expiry is not mapped to an error body; the exception propagates out of perform.
        assertThrows(ExpiredJwtException.class, () -> mockMvc.perform(get("/perms").header("Authorization", expired)));
    }

    @Test
    void unusableSecretKeyIsRefused() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("Authorization", "Bearer " + token(KEY_PAIR.getPrivate(), inAnHour()));
        // getUser reads the request from RequestContextHolder, so one is bound here and reset in
        // finally.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        UserTokenConfigProperties properties = new UserTokenConfigProperties();
        // This string is too short to serve as a modulus; getUser refuses it with
        // IllegalArgumentException.
        properties.setSecretKey("AQAB");
        try {
            assertThrows(IllegalArgumentException.class, () -> new JwtTokenParserServiceImpl().getUser(properties));
        } finally {
            RequestContextHolder.resetRequestAttributes();
        }
    }

    @Test
    void missingHeaderIsRefusedUnlessUrlIsSkipped() throws Exception {
        // With no header the ToolsException escapes perform carrying code F03020115.
        ToolsException e = assertThrows(ToolsException.class, () -> mockMvc.perform(get("/user")));
        assertEquals("F03020115", e.getErrorId());
        // Skipped: no token needed, and with no F-User header the body is empty.
        mockMvc.perform(get("/public/profile")).andExpect(content().string(""));
    }

    @Test
    void userHeaderReachesContextHolder() throws Exception {
        // The header's JSON object becomes the Map that /public/profile returns field by field.
        mockMvc.perform(get("/public/profile").header("F-User", "{\"name\":\"tom\",\"dept\":\"it\"}"))
                .andExpect(jsonPath("$.name").value("tom"))
                .andExpect(jsonPath("$.dept").value("it"));
    }

    @Test
    void parserServiceReadsParameterAndRefusesBadTokens() throws Exception {
        // Passed as a query parameter, without the Bearer prefix, the token is still accepted.
        mockMvc.perform(get("/public/token").param("Authorization", token(KEY_PAIR.getPrivate(), inAnHour())))
                .andExpect(jsonPath("$.userId").value("42"));
        // Called inside the controller, the Basic-scheme failure reaches the example's handler and
        // shows as errorId -1.
        mockMvc.perform(get("/public/token").header("Authorization", "Basic abcdefgh"))
                .andExpect(jsonPath("$.errorId").value("-1"));
        String otherKey = "Bearer " + token(newKeyPair().getPrivate(), inAnHour());
        // A token signed by a fresh, unrelated key fails signature verification with
        // SignatureException.
        assertThrows(SignatureException.class, () -> mockMvc.perform(get("/user").header("Authorization", otherKey)));
    }
}
